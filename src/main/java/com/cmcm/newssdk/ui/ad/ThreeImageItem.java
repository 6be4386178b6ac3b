/*
 * Builds the three-image news row. createView reloads colors and inflates or reuses a
 * ThreeImageHolder row. It binds the title, author, status label, background, read-state colors,
 * new tag and relative time. It then shows up to three images when adLoaded is true, hides the
 * image container otherwise, and calls markShown. onViewAttached recolors an attached row from the
 * current read state.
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

import java.util.List;

/**
 * 三图Item
 */
public final class ThreeImageItem extends BaseNewsItem {
    private static final int imageBaseWidth = LayoutUtils.dpToPx(105);
    private static final int imageBaseHeight = LayoutUtils.dpToPx(73);
    private static final int horizontalPadding = LayoutUtils.dpToPx(15 * 3);
    //-----UI---------------------------------------------------
    private ThreeImageHolder holder;

    /**
     * 初始化Item
     */
    public ThreeImageItem(NewsItem newsItem, ONewsScenario parent) {
        super(newsItem, parent);
        // Marks this card with the image view type.
        index = ItemViewTypes.IMAGE;
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView,
                                 boolean adLoaded) {
        loadColors();
        // A new holder and layout are built when there is no view or hasWrongTag reports a
        // different tag, and the holder is stored as the tag.
        if (convertView == null || hasWrongTag(convertView, ThreeImageHolder.class)) {
            holder = new ThreeImageHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.threeImageItem, null);
            holder.rootLayout = (NewsItemRootLayout) convertView.findViewById(NewsResources.ResId.itemRoot);
            holder.titleView = (TextView) convertView.findViewById(NewsResources.ResId.title);
            holder.sourceView = (TextView) convertView.findViewById(NewsResources.ResId.source);
            holder.timeView = (TextView) convertView.findViewById(NewsResources.ResId.statusLabel);
            holder.image1 = (AsyncImageView) convertView.findViewById(NewsResources.ResId.image1);
            holder.image2 = (AsyncImageView) convertView.findViewById(NewsResources.ResId.image2);
            holder.image3 = (AsyncImageView) convertView.findViewById(NewsResources.ResId.image3);
            holder.summaryView = (TextView) convertView.findViewById(NewsResources.ResId.time);
            holder.tagView = (TextView) convertView.findViewById(NewsResources.ResId.newTag);
            holder.imageContainer = convertView.findViewById(NewsResources.ResId.imageContainer);
            convertView.setTag(holder);
        } else {
            holder = (ThreeImageHolder) convertView.getTag();
        }

        // getTitle and getAuthor give "" without news, but the read check below calls getNews()
        // directly, so a news item is required here.
        holder.titleView.setText(getTitle());
        holder.sourceView.setText(getAuthor());
        // bindStatus also sets the source view's left margin by whether a label shows.
        bindStatus(holder.timeView, holder.sourceView);
        holder.rootLayout.setBackgroundDrawable(UiUtils.getDrawable2(NewsResources.ResDrawable.itemBackground));

        // Read rows use highlightColor for the title and source. Unread rows use summaryColor for
        // the title and titleColor for the source and time text. The time color is set here only
        // on the unread path, while onViewAttached sets it in both.
        if (getNews().isRead()) {
            holder.titleView.setTextColor(highlightColor);
            holder.sourceView.setTextColor(highlightColor);
        } else {
            holder.titleView.setTextColor(summaryColor);
            holder.sourceView.setTextColor(titleColor);
            holder.summaryView.setTextColor(titleColor);
        }
        // 新消息指示
        holder.tagView.setVisibility(isFlagged() ? View.VISIBLE : View.GONE);
        // summaryView is the view with id time, so it shows getTimeText.
        holder.summaryView.setText(getTimeText());
        // 是否显示图片内容
        if (adLoaded) {
            holder.imageContainer.setVisibility(View.VISIBLE);
            // Placeholders are set on all three images even when the list has fewer URLs.
            holder.image1.setDefaultImageResId(NewsResources.ResDrawable.imagePlaceholder);
            holder.image2.setDefaultImageResId(NewsResources.ResDrawable.imagePlaceholder);
            holder.image3.setDefaultImageResId(NewsResources.ResDrawable.imagePlaceholder);
            List<String> jsonArray = getNews().getImagesList();
            // Only indices 0 to 2 load, and extra URLs are ignored. A null list loads nothing, and
            // image views without a URL stay visible with their placeholder.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    if (i == 0) {
                        String fileUrl = jsonArray.get(0);
                        holder.image1.loadImage(fileUrl);
                    } else if (i == 1) {
                        String fileUrl = jsonArray.get(1);
                        holder.image2.loadImage(fileUrl);
                    } else if (i == 2) {
                        String fileUrl = jsonArray.get(2);
                        holder.image3.loadImage(fileUrl);
                    }
                }
            }
        } else {
            holder.imageContainer.setVisibility(View.GONE);
        }
        // Called on every createView, whether or not images show.
        markShown();
        return convertView;
    }

    /**
     * 根据已读状态更新文字颜色，view为空则不更新。
     */
    @Override
    public final void onViewAttached(View view) {
        super.onViewAttached(view);
        // The tag must be a ThreeImageHolder; a null tag is skipped, and any other type fails the
        // cast.
        if (view != null) {
            ThreeImageHolder holder = (ThreeImageHolder) view.getTag();
            if (holder != null) {
                // The read state applies highlightColor to all three text views.
                if (getNews().isRead()) {
                    holder.titleView.setTextColor(highlightColor);
                    holder.sourceView.setTextColor(highlightColor);
                    holder.summaryView.setTextColor(highlightColor);
                } else {
                    holder.titleView.setTextColor(summaryColor);
                    holder.sourceView.setTextColor(titleColor);
                    holder.summaryView.setTextColor(titleColor);
                }
            }
        }
    }

    /**
     * Views of one row, found once at inflation and kept as the row's tag; imageContainer is shown
     * or hidden as a unit by adLoaded.
     */
    public static class ThreeImageHolder {
        TextView titleView;
        TextView timeView;
        TextView sourceView;
        TextView summaryView;
        TextView tagView;
        AsyncImageView image1;
        AsyncImageView image2;
        AsyncImageView image3;
        NewsItemRootLayout rootLayout;
        View imageContainer;
    }
}
