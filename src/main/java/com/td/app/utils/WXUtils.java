/*
 * Builds a signature from an ordered list of name/value pairs: genSign joins them as name=value
 * segments separated by & and passes the string to sha1, which returns the digest as uppercase
 * hex.
 */
package com.td.app.utils;

import android.util.Log;

import java.security.MessageDigest;
import java.util.List;

import org.apache.http.NameValuePair;

public class WXUtils {
    public static final String TAG = "WXUtils";

    public static String genSign(List<NameValuePair> params) {
        Log.i(TAG,"------------genSign-------------");
        StringBuilder sb = new StringBuilder();

        int i;
        // The loop stops one short so the last pair is appended without a trailing &; pairs keep
        // list order and are neither sorted nor URL-encoded. An empty list throws
        // IndexOutOfBoundsException at the final get.
        for (i = 0; i < params.size() - 1; i++) {
            sb.append(params.get(i).getName())
                    .append('=')
                    .append(params.get(i).getValue())
                    .append('&');
        }

        sb.append(params.get(i).getName())
                .append('=')
                .append(params.get(i).getValue());

        String sha1 = sha1(sb.toString());
        Log.d(TAG, "sha1签名串：" + sb.toString());
        Log.d(TAG, "genSign, sha1 = " + sha1);

        return sha1;

    }

    public static String sha1(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        char hexDigits[] = { '0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

        try {
            // The digest is MD5: 16 bytes become a 32-character hex string, and getBytes uses the
            // platform default charset.
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(str.getBytes());

            byte[] md = mdTemp.digest();
            int j = md.length;
            char buf[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // >>> binds tighter than &, and the mask discards sign-extended bits, so each byte
                // gives its high nibble and then its low nibble, e.g. 0xA3 → "a3", uppercased on
                // return.
                buf[k++] = hexDigits[byte0 >>> 4 & 0xf];
                buf[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(buf).toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }
}
