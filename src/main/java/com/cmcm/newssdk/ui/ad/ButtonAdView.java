/*
 * Binds a native ad into a button-style list item. The call-to-action text becomes the title,
 * getIconUrl text the summary, getButtonText the button label and getBody the image URL. The
 * constructor gives the ad a CardClickListener. Each createView call registers the view with the
 * ad when images are on, and adds a CardCloseListener to the root as a detach listener. With
 * images off the whole root is hidden, while colors and listeners are still applied.
 */
package com.cmcm.newssdk.ui.ad;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.nativead.NativeAdListener;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.wave.NewsItemRootLayout;

public final class ButtonAdView extends BaseNewsItem {
    /**
     * One instance per item, reused for every detach registration made in createView.
     */
    private NativeAdListener actionListener = new CardCloseListener(this);
    NativeAdData ad;
    private ButtonAdHolder holder;

    public ButtonAdView(NewsItem model, ONewsScenario scenario, NativeAdData iNativeAd) {
        super(model, scenario);
        index = ItemViewTypes.BUTTON_AD;
        this.ad = iNativeAd;
        iNativeAd.setEventListener(new CardClickListener(this));
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView, boolean loadImage) {
        // Inflates when nothing can be recycled or hasWrongTag rejects the view for
        // ButtonAdHolder; otherwise the stored holder is reused.
        if (convertView == null || hasWrongTag(convertView, ButtonAdHolder.class)) {
            this.holder = new ButtonAdHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.news_item_button_ad, null);
            this.holder.root = (NewsItemRootLayout) convertView.findViewById(NewsResources.ResId.item_root);
            this.holder.logo = (ImageView) convertView.findViewById(NewsResources.ResId.item_logo);
            this.holder.image = (AsyncImageView) convertView.findViewById(NewsResources.ResId.item_image);
            this.holder.source = (TextView) convertView.findViewById(NewsResources.ResId.item_source);
            this.holder.title = (TextView) convertView.findViewById(NewsResources.ResId.item_title);
            this.holder.summary = (TextView) convertView.findViewById(NewsResources.ResId.ad_summary);
            this.holder.button = (Button) convertView.findViewById(NewsResources.ResId.ad_button);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ButtonAdHolder) convertView.getTag();
        }
        if (loadImage) {
            // An empty call-to-action hides the title, so a recycled view never shows stale title
            // text.
            if (TextUtils.isEmpty(this.ad.getCallToAction())) {
                this.holder.title.setVisibility(View.GONE);
            } else {
                this.holder.title.setVisibility(View.VISIBLE);
                this.holder.title.setText(this.ad.getCallToAction());
            }
            // Null or whitespace-only counts as empty. For " " the first test fails, trim gives ""
            // and the summary is hidden; a null value stops at the first test before trim is
            // reached.
            if (TextUtils.isEmpty(this.ad.getIconUrl()) || TextUtils.isEmpty(this.ad.getIconUrl().trim())) {
                setVisibilityIfChanged(this.holder.summary, View.GONE);
            } else {
                setVisibilityIfChanged(this.holder.summary, View.VISIBLE);
                this.holder.summary.setText(this.ad.getIconUrl());
            }
            // Only a non-empty label overwrites the button, so otherwise it keeps the layout's
            // text or a previous item's text.
            if (!(this.ad == null || TextUtils.isEmpty(this.ad.getButtonText()))) {
                this.holder.button.setText(this.ad.getButtonText());
            }
            this.holder.image.setVisibility(View.VISIBLE);
            this.holder.image.setDefaultImageResId(NewsResources.ResDrawable.image_placeholder_small);
            this.holder.image.loadImage(this.ad.getBody());
            setVisibilityIfChanged(this.holder.logo, View.GONE);
            this.ad.registerView(convertView);
            setVisibilityIfChanged(this.holder.root, View.VISIBLE);
        } else {
            setVisibilityIfChanged(this.holder.root, View.GONE);
        }
        this.holder.root.setBackgroundDrawable(UiUtils.getDrawable2(NewsResources.ResDrawable.item_background));
        // Colors come from UiUtils config keys on every bind, whatever loadImage is.
        this.holder.title.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.item_title_text));
        this.holder.summary.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.item_summary_text));
        // Called on every bind, including repeated binds of the same recycled root.
        this.holder.root.addDetachListener(this.actionListener);
        applyTextStyle(this.holder.title);
        return convertView;
    }

    public static class ButtonAdHolder {
        Button button;
        NewsItemRootLayout root;
        AsyncImageView image;
        ImageView logo;
        TextView source;
        TextView summary;
        TextView title;
    }
}
