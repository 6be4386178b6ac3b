/*
 * Binds a native ad into an app-install layout whose item_root is a Google Mobile Ads
 * NativeAppInstallAdView. The call-to-action text becomes the title, getIconUrl text the body,
 * getBody the cover image URL and getButtonText the button label. The constructor sets an
 * InstallAdClickListener on the ad. Each bind ends by making the item_content child the install
 * view's call-to-action view.
 */
package com.cmcm.newssdk.ui.ad;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public final class InstallAdView extends BaseNewsItem {
    private AdViewHolder holder;
    /**
     * Package-private so InstallAdClickListener can read it for logging.
     */
    NativeAdData ad;

    public InstallAdView(NewsItem model, ONewsScenario scenario, NativeAdData iNativeAd) {
        super(model, scenario);
        index = ItemViewTypes.NATIVE_AD;
        this.ad = iNativeAd;
        // Set once at construction, before any view is bound.
        this.ad.setEventListener(new InstallAdClickListener(this));
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView, boolean loadImage) {
        loadColors();
        if (convertView == null || !(convertView.getTag() instanceof ContentAdButtonItem)) {
            this.holder = new AdViewHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.news_item_install_ad, null);
            // item_root must be a NativeAppInstallAdView or this cast throws. If the id is absent
            // the field is null, which the final step tolerates.
            this.holder.installAdView = (NativeAppInstallAdView) convertView.findViewById(NewsResources.ResId.item_root);
            this.holder.rootLayout = (RelativeLayout) convertView.findViewById(NewsResources.ResId.item_content);
            this.holder.titleView = (TextView) convertView.findViewById(NewsResources.ResId.item_title);
            this.holder.coverImage = (AsyncImageView) convertView.findViewById(NewsResources.ResId.item_image);
            this.holder.bodyView = (TextView) convertView.findViewById(NewsResources.ResId.item_body);
            this.holder.sourceView = (TextView) convertView.findViewById(NewsResources.ResId.item_source);
            this.holder.contentButton = (Button) convertView.findViewById(NewsResources.ResId.ad_content_button);
            convertView.setTag(this.holder);
        } else {
            this.holder = (AdViewHolder) convertView.getTag();
        }
        // When images are off, the cover and the ad root are hidden, and the ad is not registered
        // with the view.
        if (loadImage) {
            setVisibilityIfChanged(this.holder.coverImage, View.VISIBLE);
            // An empty call-to-action leaves the title's current text in place.
            if (!TextUtils.isEmpty(this.ad.getCallToAction())) {
                this.holder.titleView.setText(this.ad.getCallToAction());
            }
            // For "  " the first test fails, trim yields "" and the body is hidden; null stops
            // before trim.
            if (TextUtils.isEmpty(this.ad.getIconUrl()) || TextUtils.isEmpty(this.ad.getIconUrl().trim())) {
                setVisibilityIfChanged(this.holder.bodyView, View.GONE);
            } else {
                setVisibilityIfChanged(this.holder.bodyView, View.VISIBLE);
                this.holder.bodyView.setText(this.ad.getIconUrl());
            }
            this.holder.coverImage.setDefaultImageResId(NewsResources.ResDrawable.image_placeholder);
            // The ad's getBody value is used as the cover image URL.
            this.holder.coverImage.loadImage(this.ad.getBody());
            // Only registered on this branch, after the cover load starts.
            this.ad.registerView(convertView);
            setVisibilityIfChanged(this.holder.installAdView, View.VISIBLE);
        } else {
            setVisibilityIfChanged(this.holder.coverImage, View.GONE);
            setVisibilityIfChanged(this.holder.installAdView, View.GONE);
        }
        // Runs whatever loadImage is; only a non-empty label overwrites the button.
        if (!(this.ad == null || TextUtils.isEmpty(this.ad.getButtonText()))) {
            this.holder.contentButton.setText(this.ad.getButtonText());
        }
        // Shown on every bind, even when the install view itself is hidden.
        this.holder.sourceView.setVisibility(View.VISIBLE);
        // Titles use the ad_title_text color key, not item_title_text.
        this.holder.titleView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.ad_title_text));
        applyTextStyle(this.holder.titleView);
        // The item_content child of the ad root is its call-to-action view; skipped when the
        // layout has no item_root.
        if (this.holder.installAdView != null) {
            this.holder.installAdView.setCallToActionView(this.holder.installAdView.findViewById(NewsResources.ResId.item_content));
        }
        return convertView;
    }
}
