/*
 * Package-private holder for an image byte stream, a file name and a numeric id.
 */
package com.td.app.bean;

import java.io.ByteArrayOutputStream;

public class TopicImgInfo {
    ByteArrayOutputStream stream;//图片
    String fileName;//命名id/timestamp.jpg
    int id;//视频id
}
