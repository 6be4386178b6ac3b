/*
 * Measures, formats and deletes files on app storage, walking directory trees by recursion. Size
 * totals are byte sums, and formatSize turns a byte count into an MB label. deleteRecursively
 * works depth first, so a directory is removed only after its contents. The cache helpers delete
 * just the direct children of the internal files folder, or of the external cache folder when
 * external storage is mounted.
 */
package com.cmcm.newssdk.state;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.math.BigDecimal;

public final class FileUtils {
    public static long getFolderSize(java.io.File file) throws Exception {
        long size = 0;
        try {
            java.io.File[] fileList = file.listFiles();
            // listFiles returns null for a plain file or on an I/O error. The resulting exception
            // is caught and printed, and the sum gathered so far is returned, e.g. 0 for a plain
            // file.
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size
                            + getFolderSize(fileList[i]);
                } else {
                    size = size
                            + fileList[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String formatSize(double size) {
        String strReturn = "";

        // Zero yields "0.00MB" instead of the 0.01MB floor used for small nonzero sizes.
        if (0.0D == size) {
            BigDecimal b = new BigDecimal(Double.toString(size));
            strReturn = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        } else {
            // Bytes to MB with 2 decimals rounded half up; e.g. 1572864 bytes gives 1.5 →
            // "1.50MB". Anything at or below 0.01MB shows as "0.01MB".
            double sizeMB = size / 1048576.0D;
            if (sizeMB > 0.01D) {
                BigDecimal b = new BigDecimal(Double.toString(sizeMB));
                strReturn = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            } else {
                strReturn = "0.01MB";
            }
        }

        return strReturn;
    }

    public static void clearCache(Context context) {
        clearFolderContents(context.getFilesDir());
    }
    public static void deleteRecursively(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                java.io.File file = new java.io.File(path);
                java.io.File[] files;
                if (file.isDirectory()) {
                    files = file.listFiles();
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i].getAbsolutePath());
                    }
                }
                // Files are deleted directly. A directory is deleted only if the recursion emptied
                // it, because File.delete fails on a non-empty directory.
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearExternalCache(Context context) {
        // Runs only when the state is exactly MEDIA_MOUNTED, so read-only mounts are skipped.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            clearFolderContents(context.getExternalCacheDir());
        }
    }

    private static void clearFolderContents(java.io.File folder) {
        if (folder != null && folder.exists() && folder.isDirectory()) {
            java.io.File[] children = folder.listFiles();
            // Only direct children are deleted. A child directory that still holds entries stays,
            // because File.delete does not recurse.
            for (java.io.File child : children) {
                child.delete();
            }
        }
    }
}
