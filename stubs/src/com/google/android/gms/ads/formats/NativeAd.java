package com.google.android.gms.ads.formats;

import android.net.Uri;

/** Stand-in for Google Mobile Ads' NativeAd: the type of a native ad's images. */
public abstract class NativeAd {
    /** An image of the ad, at its uri. */
    public static class Image {
        private final Uri uri;

        Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
