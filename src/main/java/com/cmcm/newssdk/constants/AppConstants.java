/*
 * Holds two shared constants: a shared-preferences directory path built under the device data
 * directory, and a fixed list of sample image URLs.
 */
package com.cmcm.newssdk.constants;

import android.os.Environment;

public interface AppConstants {
    /**
     * Evaluated once, when the interface is initialized; the absolute data-directory path replaces
     * the leading %s.
     */
    public final static String sharedPrefsPath = String
            .format("%s/com.cmcm.negativescreen/shared_prefs", Environment.getDataDirectory().getAbsolutePath());

    String[] sampleImageUrls = new String[]{
            "http://images.example/static/res/44/f6/650x366_1.jpg",
            "http://images.example/static/res/0b/ff/650x366_2.jpg",
            "http://images.example/static/res/7b/41/650x366_3.jpg",
            "http://images.example/static/res/7b/41/650x366_4.jpg",
            "http://images.example/static/res/7b/41/650x366_5.jpg",
    };
}
