/*
 * Holds a fixed array of ten image address strings for sample content. Entries seven through ten
 * repeat entries three through six, so only six distinct addresses exist. The field is public,
 * static and not final, so any code may read or replace the array or its elements.
 */
package com.td.app.utils;

public class TestData {
    public static String[] testImageList = new String[]{
            "http://img.hb.aicdn.com/66ad2d2b3d985d1cbbee6015a57d9aee484be69d8d0b-pWEhci_fw658",
            "http://img.hb.aicdn.com/bd2f03f3c000c98c1540dddac4d7ed6440352180a9cb-ufYxVD_fw658",
            "http://img.hb.aicdn.com/592291ea29cc3c64bf61a44f769b901b0389b70564764-BQaYpb_fw658",
            "http://img.hb.aicdn.com/a3770d899681623e6c4b0429b79a38ec4972773f3acff-PNTcLF_fw658",
            "http://img.hb.aicdn.com/ee5b20707f875cc126e44454e5ffaa962201cb8220431-jriHY2_fw658",
            "http://img.hb.aicdn.com/8c2136fc35975d2a36df9bed287bb2a83abd325421d64-sxeSp9_fw658",
            "http://img.hb.aicdn.com/592291ea29cc3c64bf61a44f769b901b0389b70564764-BQaYpb_fw658",
            "http://img.hb.aicdn.com/a3770d899681623e6c4b0429b79a38ec4972773f3acff-PNTcLF_fw658",
            "http://img.hb.aicdn.com/ee5b20707f875cc126e44454e5ffaa962201cb8220431-jriHY2_fw658",
            "http://img.hb.aicdn.com/8c2136fc35975d2a36df9bed287bb2a83abd325421d64-sxeSp9_fw658"
    };
}
