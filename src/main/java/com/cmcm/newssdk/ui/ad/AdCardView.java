/*
 * Builds a news-list row that shows a native ad, reusing a recycled row through the
 * SingleImageHolder kept in its tag. When the row is attached, it fills up to three image slots
 * from the ad's image URLs and puts the call-to-action text in the title. It shows the icon URL
 * string as the source text, then registers the row with the ad. When the row is not attached, it
 * collapses it to zero height. AdClickListener is set on the ad data at construction, and
 * AdCloseListener, which releases the ad, goes to the root layout's addDetachListener.
 */
package com.cmcm.newssdk.ui.ad;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.List;

public final class AdCardView extends SingleImageItem {
    /**
     * Passed to the root layout's addDetachListener on every bind; its onAction releases adItem.
     */
    private NativeAdListener clickCallback = new AdCloseListener(this);
    /**
     * Package-private so AdClickListener and AdCloseListener can read it through their card
     * reference.
     */
    NativeAdData adItem;

    public AdCardView(NewsItem news, ONewsScenario scenario, NativeAdData data) {
        super(news, scenario);
        this.adItem = data;
        // The data must be non-null, or this call throws.
        this.adItem.setEventListener(new AdClickListener(this));
    }

    @Override // com.cmcm.newssdk.ui.ad.SingleImageItem
    public final View createView(LayoutInflater inflater, View convertView, boolean isAttachToWindow) {
        // A recycled view is reused only if hasWrongTag accepts its tag as a SingleImageHolder;
        // otherwise a fresh layout is inflated and its lookups are cached in a new holder.
        if (convertView == null || hasWrongTag(convertView, SingleImageHolder.class)) {
            holder = new SingleImageHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.adCardItem, null);
            holder.rootLayout = (NewsItemRootLayout) convertView.findViewById(NewsResources.ResId.itemRoot);
            holder.titleView = (TextView) convertView.findViewById(NewsResources.ResId.itemTitle);
            holder.sourceView = (TextView) convertView.findViewById(NewsResources.ResId.itemSource);
            holder.timeView = (TextView) convertView.findViewById(NewsResources.ResId.itemTime);
            holder.image1 = (AsyncImageView) convertView.findViewById(NewsResources.ResId.itemImage1);
            holder.image2 = (AsyncImageView) convertView.findViewById(NewsResources.ResId.itemImage2);
            holder.image3 = (AsyncImageView) convertView.findViewById(NewsResources.ResId.itemImage3);
            holder.iconView = (ImageView) convertView.findViewById(NewsResources.ResId.itemIcon);
            convertView.setTag(holder);
        } else {
            holder = (SingleImageHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, after the holder is known.
        holder.rootLayout.addDetachListener(this.clickCallback);
        holder.rootLayout.setBackgroundDrawable(UiUtils.getDrawable2(NewsResources.ResDrawable.itemBackground));
        holder.titleView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.titleTextColor));
        // Content binding and registerView happen only while attached; an unattached row keeps its
        // previous content and is hidden by the height step below.
        if (isAttachToWindow) {
            holder.image1.setDefaultImageResId(NewsResources.ResDrawable.imagePlaceholder);
            holder.image2.setDefaultImageResId(NewsResources.ResDrawable.imagePlaceholder);
            holder.image3.setDefaultImageResId(NewsResources.ResDrawable.imagePlaceholder);
            List<String> images = this.adItem.getImageUrls();
            // A null URL list leaves imageN at 0, so bindImageRow gets zero images.
            int imageN = 0;
            if (images != null) {
                imageN = images.size();
                // Only the first three URLs are loaded; with 5 URLs, imageN is 5, image1 to image3
                // load indexes 0 to 2, and indexes 3 and 4 are skipped, while the full count still
                // goes to bindImageRow.
                for (int i = 0; i < imageN; i++) {
                    if (i == 0) {
                        holder.image1.loadImage(images.get(0));
                    } else if (i == 1) {
                        holder.image2.loadImage(images.get(1));
                    } else if (i == 2) {
                        holder.image3.loadImage(images.get(2));
                    }
                }
            }
            // A null or empty call-to-action hides the title instead of showing blank text.
            if (TextUtils.isEmpty(this.adItem.getCallToAction())) {
                holder.titleView.setVisibility(View.GONE);
            } else {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(this.adItem.getCallToAction());
            }
            // A blank or whitespace-only icon URL hides the source view; for "  ", trim gives an
            // empty string, so it is GONE.
            if (TextUtils.isEmpty(this.adItem.getIconUrl()) || TextUtils.isEmpty(this.adItem.getIconUrl().trim())) {
                holder.sourceView.setVisibility(View.GONE);
            } else {
                holder.sourceView.setVisibility(View.VISIBLE);
                holder.sourceView.setText(this.adItem.getIconUrl());
            }
            bindImageRow(holder.image1, holder.image2, holder.image3, imageN);
            bindStatus(holder.timeView, holder.sourceView);
            applyTextStyle(holder.titleView);
            setVisibilityIfChanged(holder.iconView, View.GONE);
            // Registration comes last, after every view in the row has been bound.
            this.adItem.registerView(convertView);
        }
        // The row collapses to zero height while it is not attached.
        if (holder.rootLayout != null) {
            // The layout params may be null, so default MATCH_PARENT by WRAP_CONTENT params are
            // built before the height is set.
            ViewGroup.LayoutParams root_lp = holder.rootLayout.getLayoutParams();
            if (root_lp == null) {
                root_lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (isAttachToWindow) {
                root_lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                root_lp.height = 0;
            }
            // The params are set again so the new height takes effect on recycled rows too.
            holder.rootLayout.setLayoutParams(root_lp);
        }
        return convertView;
    }
}
