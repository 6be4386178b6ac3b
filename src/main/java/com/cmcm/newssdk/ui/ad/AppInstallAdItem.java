/*
 * Builds the list row for an app-install native ad. The constructor registers an
 * AppInstallAdClickListener so that ad clicks reach refresh. createView inflates or reuses the
 * row, fills it from adData when adLoaded is true, and hides the ad parts when it is false. It
 * then applies the ad title color, the text style and the click target; the holder field keeps the
 * views of the row bound last.
 */
package com.cmcm.newssdk.ui.ad;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * admob 广告item
 */

public final class AppInstallAdItem extends BaseNewsItem {
    NativeAdData adData;
    private AdViewHolder holder;

    public AppInstallAdItem(NewsItem newsItem, ONewsScenario parent, NativeAdData nativeAd) {
        super(newsItem, parent);
        // Marks this card with the ad view type.
        index = ItemViewTypes.AD;
        adData = nativeAd;
        // The listener keeps a reference to this item, so each ad click ends in this item's
        // refresh.
        adData.setEventListener(new AppInstallAdClickListener(this));
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView,
                                 boolean adLoaded) {
        // Colors are reloaded on every bind, not only in the constructor, so a changed resource
        // color takes effect on rebind.
        loadColors();
        // A new holder and layout are built when there is no view to reuse or its tag fails this
        // check; the holder then becomes the view's tag.
        if (convertView == null || !(convertView.getTag() instanceof AppInstallAdItem)) {
            holder = new AdViewHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.appInstallAdItem, null);
            holder.installAdView = (NativeAppInstallAdView) convertView.findViewById(NewsResources.ResId.itemRoot);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(NewsResources.ResId.adContainer);
            holder.titleView = (TextView) convertView.findViewById(NewsResources.ResId.title);
            holder.coverImage = (AsyncImageView) convertView.findViewById(NewsResources.ResId.cover);
            holder.bodyView = (TextView) convertView.findViewById(NewsResources.ResId.body);
            holder.sourceView = (TextView) convertView.findViewById(NewsResources.ResId.adSource);
            holder.iconView = (ImageView) convertView.findViewById(NewsResources.ResId.icon);
            convertView.setTag(holder);
        } else {
            // On the reuse path the tag is cast to AdViewHolder, so a reused view must carry one.
            holder = (AdViewHolder) convertView.getTag();
        }
        if (adLoaded) {
            setVisibilityIfChanged(holder.coverImage, View.VISIBLE);
            // An empty call-to-action leaves the title text the view already had.
            if (!TextUtils.isEmpty(adData.getCallToAction())) {
                holder.titleView.setText(adData.getCallToAction());
            }
            // The body is hidden when the icon URL is null, empty or blank; for example "   "
            // trims to "" and gives GONE.
            if (TextUtils.isEmpty(adData.getIconUrl()) || TextUtils.isEmpty(adData.getIconUrl().trim())) {
                setVisibilityIfChanged(holder.bodyView, View.GONE);
            } else {
                setVisibilityIfChanged(holder.bodyView, View.VISIBLE);
                holder.bodyView.setText(adData.getIconUrl());
            }
            holder.coverImage.setDefaultImageResId(NewsResources.ResDrawable.adImagePlaceholder);
            holder.coverImage.loadImage(adData.getHeadline());
            setVisibilityIfChanged(holder.iconView, View.GONE);
            // The whole row is registered with the ad data only after its content is bound.
            adData.registerView(convertView);

            setVisibilityIfChanged(holder.installAdView, View.VISIBLE);
        } else {
            // When the ad is not loaded, the title and body text are left untouched, so a reused
            // row keeps the text from its earlier bind.
            setVisibilityIfChanged(holder.coverImage, View.GONE);
            setVisibilityIfChanged(holder.iconView, View.GONE);
            setVisibilityIfChanged(holder.installAdView, View.GONE);
        }
        // The source label is hidden in both branches.
        holder.sourceView.setVisibility(View.GONE);

        // 颜色配置
        holder.titleView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.adTitleColor));
        applyTextStyle(holder.titleView);

        // The null check covers a layout without itemRoot; otherwise the ad container found inside
        // the ad view becomes its call-to-action view.
        if (holder.installAdView != null) {
            holder.installAdView.setCallToActionView(holder.installAdView.findViewById(NewsResources.ResId.adContainer));
        }

        return convertView;

    }
}
