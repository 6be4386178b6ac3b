/*
 * Renders a fixed promotional card with "Daily Digest" text and a sample image picked at random
 * per instance from AppConstants.sampleImageUrls, without reading the news model for its texts.
 * getUrl, getAuthor and getTitle return null for this item. With images off, the image and divider
 * are hidden. The divider background, title color and text style are applied on every bind.
 */
package com.cmcm.newssdk.ui.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.constants.AppConstants;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.ui.wave.NewsItemRootLayout;

import java.util.Random;

public final class PromoCardView extends BaseNewsItem {
    private PromoHolder holder;
    /**
     * nextInt(100) gives 0 to 99, reduced modulo the array length: with 5 URLs, a draw of 37 picks
     * index 2. An empty array makes the modulo throw ArithmeticException when the card is built.
     */
    public int imageIndex = new Random().nextInt(100) % AppConstants.sampleImageUrls.length;

    /**
     * Field names do not follow the ids: title is item_source, description is item_title, source
     * is item_body and divider is item_content.
     */
    public static class PromoHolder {
        View divider;
        AsyncImageView image;
        ImageView logo;
        NewsItemRootLayout root;
        TextView source;
        TextView title;
        TextView description;
    }

    @Override
    public final String getUrl() {
        return null;
    }

    @Override
    public final String getAuthor() {
        return null;
    }

    @Override
    public final String getTitle() {
        return null;
    }

    /**
     * Leaves the inherited index as it is, unlike the other items, which set their type id.
     */
    public PromoCardView(NewsItem model, ONewsScenario scenario) {
        super(model, scenario);
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView, boolean loadImage) {
        loadColors();
        // A new view is inflated when there is none or hasWrongTag rejects it for PromoHolder.
        if (convertView == null || hasWrongTag(convertView, PromoHolder.class)) {
            this.holder = new PromoHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.news_item_promo_card, null);
            this.holder.root = (NewsItemRootLayout) convertView.findViewById(NewsResources.ResId.item_root);
            this.holder.divider = convertView.findViewById(NewsResources.ResId.item_content);
            this.holder.image = (AsyncImageView) convertView.findViewById(NewsResources.ResId.item_image);
            this.holder.logo = (ImageView) convertView.findViewById(NewsResources.ResId.item_logo);
            this.holder.title = (TextView) convertView.findViewById(NewsResources.ResId.item_source);
            this.holder.description = (TextView) convertView.findViewById(NewsResources.ResId.item_title);
            this.holder.source = (TextView) convertView.findViewById(NewsResources.ResId.item_body);
            convertView.setTag(this.holder);
        } else {
            this.holder = (PromoHolder) convertView.getTag();
        }
        if (loadImage) {
            setVisibilityIfChanged(this.holder.image, View.VISIBLE);
            // The fixed strings are written only when images are on; otherwise a recycled view
            // keeps its texts.
            this.holder.description.setText("Daily Digest");
            this.holder.source.setText("This app will bring you the most interesting stories");
            this.holder.image.setDefaultImageResId(NewsResources.ResDrawable.image_placeholder);
            // imageIndex is fixed per instance, so rebinding shows the same sample image.
            this.holder.image.loadImage(AppConstants.sampleImageUrls[this.imageIndex]);
            setVisibilityIfChanged(this.holder.logo, View.GONE);
            setVisibilityIfChanged(this.holder.divider, View.VISIBLE);
        } else {
            setVisibilityIfChanged(this.holder.logo, View.GONE);
            setVisibilityIfChanged(this.holder.image, View.GONE);
            setVisibilityIfChanged(this.holder.divider, View.GONE);
        }
        this.holder.divider.setBackgroundDrawable(UiUtils.getDrawable2(NewsResources.ResDrawable.item_background));
        this.holder.description.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.item_title_text));
        applyTextStyle(this.holder.description);
        return convertView;
    }
}
