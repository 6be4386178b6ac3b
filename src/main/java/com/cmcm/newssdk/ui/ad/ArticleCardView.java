/*
 * Renders a news article as a card with title, author, time text, an optional mark and a first
 * image, reusing the ArticleHolder kept in a recycled view's tag. Read articles show all three
 * texts in highlightColor; unread ones use summaryColor for the title and titleColor for author
 * and time. onViewAttached reapplies that same color rule, so a read state that changed after
 * binding shows when the view is attached again.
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
import com.cmcm.newssdk.ui.wave.NewsItemRootLayout;

public final class ArticleCardView extends BaseNewsItem {
    /**
     * The holder bound last; replaced on every createView call.
     */
    private ArticleHolder holder;

    public ArticleCardView(NewsItem model, ONewsScenario scenario) {
        super(model, scenario);
        index = ItemViewTypes.ARTICLE_CARD;
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView, boolean loadImage) {
        // Runs before the inherited color fields are read below.
        loadColors();
        // A new view is inflated when there is nothing to recycle or hasWrongTag rejects it for
        // ArticleHolder. Otherwise the tag is cast straight to ArticleHolder.
        if (convertView == null || hasWrongTag(convertView, ArticleHolder.class)) {
            this.holder = new ArticleHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.news_item_article_card, null);
            this.holder.image = (AsyncImageView) convertView.findViewById(NewsResources.ResId.item_image);
            this.holder.title = (TextView) convertView.findViewById(NewsResources.ResId.item_title);
            // Holder names differ from the ids: subtitle is item_author, source is item_status,
            // summary is item_time and extra is item_mark.
            this.holder.subtitle = (TextView) convertView.findViewById(NewsResources.ResId.item_author);
            this.holder.root = (NewsItemRootLayout) convertView.findViewById(NewsResources.ResId.item_root);
            this.holder.source = (TextView) convertView.findViewById(NewsResources.ResId.item_status);
            this.holder.summary = (TextView) convertView.findViewById(NewsResources.ResId.item_time);
            this.holder.extra = (TextView) convertView.findViewById(NewsResources.ResId.item_mark);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ArticleHolder) convertView.getTag();
        }
        this.holder.title.setText(getTitle());
        this.holder.subtitle.setText(getAuthor());
        this.holder.summary.setText(getTimeText());
        // 0 is View.VISIBLE and 8 is View.GONE.
        this.holder.extra.setVisibility(isFlagged() ? 0 : 8);
        this.holder.root.setBackgroundDrawable(UiUtils.getDrawable2(NewsResources.ResDrawable.item_background));
        if (loadImage) {
            this.holder.image.setVisibility(View.VISIBLE);
            this.holder.image.setDefaultImageResId(NewsResources.ResDrawable.image_placeholder);
            this.holder.image.loadImage(getFirstImageUrl());
        } else {
            // GONE collapses the image's space rather than leaving a blank gap.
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
        // Runs after the colors above, so any color it sets on source or subtitle takes effect.
        bindStatus(this.holder.source, this.holder.subtitle);
        markShown();
        return convertView;
    }

    @Override
    public final void onViewAttached(View view) {
        super.onViewAttached(view);
        if (view != null) {
            // A null tag is skipped; a non-null tag is cast without a check, so the view must come
            // from createView.
            ArticleHolder holder2 = (ArticleHolder) view.getTag();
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
     * View references found once per inflated view and stored in its tag.
     */
    public static class ArticleHolder {
        AsyncImageView image;
        TextView extra;
        NewsItemRootLayout root;
        TextView source;
        TextView subtitle;
        TextView summary;
        TextView title;
    }
}
