/*
 * Base for image cards. It supplies a shared three-image row sizer and a holder type. Its own
 * createView returns the given view unchanged, which may be null. bindImageRow sizes every
 * non-null image alike and shows only as many as count.
 */
package com.cmcm.newssdk.ui.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.ui.wave.NewsItemRootLayout;

/**
 * 图片item基类
 */
public class SingleImageItem extends BaseNewsItem {
    /**
     * The base width and height only fix the width-to-height ratio; the real width comes from the
     * screen.
     */
    protected static final int imageBaseWidth = LayoutUtils.dpToPx(105);
    protected static final int imageBaseHeight = LayoutUtils.dpToPx(73);
    protected static final int horizontalPadding = LayoutUtils.dpToPx(15 * 3);
    //-----UI---------------------------------------------------
    protected SingleImageHolder holder;

    /**
     * 初始化Item
     */
    public SingleImageItem(NewsItem newsItem, ONewsScenario parent) {
        super(newsItem, parent);
        index = ItemViewTypes.IMAGE;
    }

    protected static void bindImageRow(AsyncImageView image1, AsyncImageView image2,
                                       AsyncImageView image3, int count) {
        // The three images share the screen width minus the padding. For example, with a 1080 px
        // screen and dpToPx(45) at 135, the width is 315; with bases of 315 and 219 px, the height
        // is 219.
        int width = (LayoutUtils.getScreenWidth() - horizontalPadding) / 3;
        int height = (int) (imageBaseHeight * width * 1f / imageBaseWidth);
        if (image1 != null) {
            LayoutUtils.setViewSize(image1, width, height);
            // count sets visibility: count 2 shows image1 and image2 and hides image3, and count 0
            // or below hides all; null images are skipped.
            if (count > 0) {
                image1.setVisibility(View.VISIBLE);
            } else {
                image1.setVisibility(View.GONE);
            }
        }
        if (image2 != null) {
            LayoutUtils.setViewSize(image2, width, height);
            if (count > 1) {
                image2.setVisibility(View.VISIBLE);
            } else {
                image2.setVisibility(View.GONE);
            }
        }
        if (image3 != null) {
            LayoutUtils.setViewSize(image3, width, height);
            if (count > 2) {
                image3.setVisibility(View.VISIBLE);
            } else {
                image3.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, View convertView, boolean adLoaded) {
        return convertView;
    }

    public static class SingleImageHolder {
        TextView titleView;
        TextView timeView;
        TextView sourceView;
        AsyncImageView image1;
        AsyncImageView image2;
        AsyncImageView image3;
        ImageView iconView;
        NewsItemRootLayout rootLayout;
    }
}
