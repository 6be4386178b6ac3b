/*
 * Returns a File only when the path names an existing regular file. An empty path, a directory or
 * a missing path gives null.
 */
package com.cmcm.newssdk.state;

import android.text.TextUtils;

import java.io.File;

public final class FileLocator {
    public static File getExistingFile(String path) {
        File file = null;
        if (!TextUtils.isEmpty(path)) {
            File temp = new File(path);
            if (temp.exists() && temp.isFile()) {
                file = temp;
            }
        }
        return file;
    }

    private static int bufferSize = 8;
}
