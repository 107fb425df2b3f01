package com.td.app.bean;

import java.io.ByteArrayOutputStream;

/**
 * Package-private fields with no accessors, so only this package reaches them.
 */
public class SkillImgInfo {
    ByteArrayOutputStream stream;//图片
    String fileName;//命名 id/timestamp.jpg
    int id;//userCode
}
