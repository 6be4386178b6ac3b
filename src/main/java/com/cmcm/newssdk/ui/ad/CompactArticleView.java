/*
 * Renders a news article as a compact row with title, author, time text, an optional mark and an
 * image that can be switched off per item, reusing the CompactArticleHolder in a recycled view's
 * tag. The image shows only when both the constructor's needImage and createView's loadImage are
 * true. Read articles use highlightColor; unread ones use summaryColor and titleColor.
 * onViewAttached reapplies these colors when the view is attached again.
 */
package com.cmcm.newssdk.ui.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.ui.wave.NewsItemRootLayout;

public final class CompactArticleView extends BaseNewsItem {
    /**
     * Pixel sizes for 105, 73 and 45 dp, computed through LayoutUtils.dpToPx once when the class
     * is initialised.
     */
    private static final int largeSize = LayoutUtils.dpToPx(105);
    private static final int mediumSize = LayoutUtils.dpToPx(73);
    private static final int smallSize = LayoutUtils.dpToPx(45);
    private CompactArticleHolder holder;
    /**
     * Defaults to true, but the constructor always overwrites it with needImage.
     */
    private boolean showImage = true;

    public CompactArticleView(NewsItem model, ONewsScenario scenario, boolean needImage) {
        super(model, scenario);
        index = ItemViewTypes.COMPACT_ARTICLE;
        this.showImage = needImage;
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView, boolean loadImage) {
        // Called before the color fields are read further down.
        loadColors();
        // Inflates when there is no view or hasWrongTag rejects it for CompactArticleHolder;
        // otherwise the tag is cast to that holder.
        if (convertView == null || hasWrongTag(convertView, CompactArticleHolder.class)) {
            this.holder = new CompactArticleHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.news_item_compact_article, null);
            this.holder.image = (AsyncImageView) convertView.findViewById(NewsResources.ResId.item_image);
            this.holder.title = (TextView) convertView.findViewById(NewsResources.ResId.item_title);
            this.holder.subtitle = (TextView) convertView.findViewById(NewsResources.ResId.item_author);
            this.holder.root = (NewsItemRootLayout) convertView.findViewById(NewsResources.ResId.item_root);
            this.holder.source = (TextView) convertView.findViewById(NewsResources.ResId.item_status);
            this.holder.summary = (TextView) convertView.findViewById(NewsResources.ResId.item_time);
            // Ids map as in the article card: subtitle is item_author, source is item_status,
            // summary is item_time and extra is item_mark.
            this.holder.extra = (TextView) convertView.findViewById(NewsResources.ResId.item_mark);
            convertView.setTag(this.holder);
        } else {
            this.holder = (CompactArticleHolder) convertView.getTag();
        }
        this.holder.root.setBackgroundDrawable(UiUtils.getDrawable2(NewsResources.ResDrawable.item_background));
        this.holder.title.setText(getTitle());
        this.holder.subtitle.setText(getAuthor());
        // isFlagged picks 0 (View.VISIBLE) or 8 (View.GONE) for the mark.
        this.holder.extra.setVisibility(isFlagged() ? 0 : 8);
        // Example: needImage true with loadImage false hides the image, and needImage false hides
        // it whatever loadImage is.
        if (this.showImage) {
            if (loadImage) {
                this.holder.image.setVisibility(View.VISIBLE);
                this.holder.image.setDefaultImageResId(NewsResources.ResDrawable.image_placeholder_small);
                this.holder.image.loadImage(getFirstImageUrl());
            } else {
                this.holder.image.setVisibility(View.GONE);
            }
        } else {
            this.holder.image.setVisibility(View.GONE);
        }
        if (getNews().isRead()) {
            this.holder.title.setTextColor(this.highlightColor);
            this.holder.subtitle.setTextColor(this.highlightColor);
            this.holder.summary.setTextColor(this.highlightColor);
        } else {
            this.holder.title.setTextColor(this.summaryColor);
            this.holder.subtitle.setTextColor(this.titleColor);
            this.holder.summary.setTextColor(this.titleColor);
        }
        // Gets source and subtitle after their colors are set; summary's text is set only
        // afterwards.
        bindStatus(this.holder.source, this.holder.subtitle);
        this.holder.summary.setText(getTimeText());
        markShown();
        return convertView;
    }

    @Override
    public final void onViewAttached(View view) {
        super.onViewAttached(view);
        if (view != null) {
            // Skips a null view or tag; otherwise the tag is cast unchecked to
            // CompactArticleHolder.
            CompactArticleHolder holder2 = (CompactArticleHolder) view.getTag();
            if (holder2 != null) {
                if (getNews().isRead()) {
                    holder2.title.setTextColor(this.highlightColor);
                    holder2.subtitle.setTextColor(this.highlightColor);
                    holder2.summary.setTextColor(this.highlightColor);
                    return;
                }
                holder2.title.setTextColor(this.summaryColor);
                holder2.subtitle.setTextColor(this.titleColor);
                holder2.summary.setTextColor(this.titleColor);
            }
        }
    }

    /**
     * Per-view references cached in the tag, so findViewById runs only at inflate time.
     */
    public static class CompactArticleHolder {
        TextView extra;
        AsyncImageView image;
        NewsItemRootLayout root;
        TextView source;
        TextView subtitle;
        TextView summary;
        TextView title;
    }
}
