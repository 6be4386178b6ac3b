package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest: an empty request built by its Builder. */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
