/*
 * Builds the list row for a content ad that carries a button. The constructor registers a
 * ContentAdButtonClickListener so that clicks reach refresh. createView inflates or reuses the row
 * and fills it from adData when adLoaded is true. It then sets the button text, shows the source
 * label and applies the title color, text style and click target. Unlike the other ad rows, the
 * cover loads from adData.getBody().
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
import com.google.android.gms.ads.formats.NativeContentAdView;

public final class ContentAdButtonItem extends BaseNewsItem {
    NativeAdData adData;
    private AdViewHolder holder;

    public ContentAdButtonItem(NewsItem newsItem, ONewsScenario parent, NativeAdData nativeAd) {
        super(newsItem, parent);
        // Marks this card with the ad view type.
        index = ItemViewTypes.AD;
        adData = nativeAd;
        // The listener keeps this item, so each ad click ends in this item's refresh.
        adData.setEventListener(new ContentAdButtonClickListener(this));
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView,
                                 boolean adLoaded) {
        // Colors are reloaded on every bind, so a changed resource color takes effect on rebind.
        loadColors();
        // Without a view, or when the tag fails this check, a new holder and layout are built, and
        // the holder becomes the tag.
        if (convertView == null || !(convertView.getTag() instanceof InstallAdView)) {
            holder = new AdViewHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.contentAdButtonItem, null);
            holder.contentAdView = (NativeContentAdView) convertView.findViewById(NewsResources.ResId.itemRoot);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(NewsResources.ResId.adContainer);
            holder.titleView = (TextView) convertView.findViewById(NewsResources.ResId.title);
            holder.coverImage = (AsyncImageView) convertView.findViewById(NewsResources.ResId.cover);
            holder.bodyView = (TextView) convertView.findViewById(NewsResources.ResId.body);
            holder.sourceView = (TextView) convertView.findViewById(NewsResources.ResId.adSource);
            holder.contentButton = (Button) convertView.findViewById(NewsResources.ResId.contentButton);
            convertView.setTag(holder);
        } else {
            // The reused tag is cast to AdViewHolder, so it must be one.
            holder = (AdViewHolder) convertView.getTag();
        }
        if (adLoaded) {
            setVisibilityIfChanged(holder.coverImage, View.VISIBLE);
            if (!TextUtils.isEmpty(adData.getCallToAction())) {
                holder.titleView.setText(adData.getCallToAction());
            }
            // A null, empty or blank icon URL hides the body; for example "  " trims to "" and
            // gives GONE.
            if (TextUtils.isEmpty(adData.getIconUrl()) || TextUtils.isEmpty(adData.getIconUrl().trim())) {
                setVisibilityIfChanged(holder.bodyView, View.GONE);
            } else {
                setVisibilityIfChanged(holder.bodyView, View.VISIBLE);
                holder.bodyView.setText(adData.getIconUrl());
            }
            holder.coverImage.setDefaultImageResId(NewsResources.ResDrawable.adImagePlaceholder);
            holder.coverImage.loadImage(adData.getBody());
            // The row is registered with the ad data only after its content is bound.
            adData.registerView(convertView);
            setVisibilityIfChanged(holder.contentAdView, View.VISIBLE);
        } else {
            // When the ad is not loaded, only the cover and the ad view are hidden; the text views
            // keep their earlier content.
            setVisibilityIfChanged(holder.coverImage, View.GONE);
            setVisibilityIfChanged(holder.contentAdView, View.GONE);
        }
        // The button text is set whether or not the ad is loaded, and empty text keeps the
        // button's earlier text.
        if (adData != null && !TextUtils.isEmpty(adData.getButtonText())) {
            holder.contentButton.setText(adData.getButtonText());
        }
        holder.sourceView.setVisibility(View.VISIBLE);

        // 颜色配置
        holder.titleView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.adTitleColor));
        applyTextStyle(holder.titleView);

        // A layout without itemRoot skips this; otherwise the ad container becomes the
        // call-to-action view.
        if (holder.contentAdView != null) {
            holder.contentAdView.setCallToActionView(holder.contentAdView.findViewById(NewsResources.ResId.adContainer));
        }
        return convertView;
    }
}
