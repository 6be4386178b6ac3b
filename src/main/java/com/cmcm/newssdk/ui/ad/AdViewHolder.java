/*
 * Caches the views of an inflated native ad row so that a reused row can be rebound without
 * repeated findViewById lookups. Each ad item fills only the fields its own layout has, and the
 * rest stay null.
 */
package com.cmcm.newssdk.ui.ad;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class AdViewHolder {
    NativeAppInstallAdView installAdView;
    NativeContentAdView contentAdView;
    RelativeLayout rootLayout;
    ImageView iconView;
    TextView titleView;
    AsyncImageView coverImage;
    TextView bodyView;
    TextView sourceView;
    Button installButton;
    Button contentButton;
}
