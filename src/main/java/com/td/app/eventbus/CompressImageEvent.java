/*
 * Carries the list of compressed image files; the constructor keeps the given list reference, not
 * a copy.
 */
package com.td.app.eventbus;

import java.io.File;
import java.util.List;

/**
 * 压缩完成回调
 */

public class CompressImageEvent {

    public List<File> compressFileList;

    public CompressImageEvent(List<File> compressFileList) {
        this.compressFileList = compressFileList;
    }
}
