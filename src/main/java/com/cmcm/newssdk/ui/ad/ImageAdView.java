/*
 * Binds a native ad into a wide image item sized to the screen width, with at most a 16:9 height.
 * The ad's headline picks the image path. When ImageUtils.isHttpUrl accepts it, it loads into the
 * AsyncImageView. Otherwise it goes to BitmapLoader, and ImageAdBitmapCallback with
 * BitmapSetRunnable later puts the bitmap into the separate placeholder ImageView. The constructor
 * sets an ImageAdClickListener on the ad, and createView registers the view with the ad only when
 * images are on.
 */
package com.cmcm.newssdk.ui.ad;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.nativead.NativeAdListener;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.bitmapcache.BitmapLoader;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.ImageUtils;
import com.cmcm.newssdk.state.LayoutUtils;

public final class ImageAdView extends BaseNewsItem {
    private NativeAdListener actionListener = new ImageAdActionListener(this);
    /**
     * One callback for all BitmapLoader requests from this item; it writes into whichever holder
     * is current when its bitmap is posted.
     */
    private BitmapLoader.Callback bitmapCallback = new ImageAdBitmapCallback(this);
    NativeAdData ad;
    /**
     * Package-private so ImageAdBitmapCallback and BitmapSetRunnable can reach the placeholder.
     */
    ImageAdHolder holder;

    public ImageAdView(NewsItem model, ONewsScenario scenario, NativeAdData iNativeAd) {
        super(model, scenario);
        index = ItemViewTypes.NATIVE_AD;
        this.ad = iNativeAd;
        iNativeAd.setEventListener(new ImageAdClickListener(this));
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView, boolean loadImage) {
        loadColors();
        if (convertView == null || hasWrongTag(convertView, ImageAdHolder.class)) {
            this.holder = new ImageAdHolder();
            convertView = inflater.inflate(NewsResources.ResLayout.news_item_image_ad, null);
            // container and clickArea are the same item_content view; only clickArea's visibility
            // is changed below.
            this.holder.container = (RelativeLayout) convertView.findViewById(NewsResources.ResId.item_content);
            this.holder.clickArea = convertView.findViewById(NewsResources.ResId.item_content);
            this.holder.image = (AsyncImageView) convertView.findViewById(NewsResources.ResId.item_image);
            this.holder.placeholder = (ImageView) convertView.findViewById(NewsResources.ResId.item_bitmap_image);
            // Example: a 1080-pixel screen gives a max width of 1080 and a max height of 1080 * 9
            // / 16 = 607 after integer division. Height -2 is WRAP_CONTENT.
            int imageWidth = LayoutUtils.getScreenWidth();
            ViewGroup.LayoutParams params = this.holder.image.getLayoutParams();
            params.width = imageWidth;
            params.height = -2;
            this.holder.image.setLayoutParams(params);
            this.holder.image.setMaxWidth(imageWidth);
            this.holder.image.setMaxHeight(imageWidth * 9 / 16);
            // The same LayoutParams object goes to both views, so changing it for one changes the
            // other.
            this.holder.placeholder.setLayoutParams(params);
            this.holder.placeholder.setMaxWidth(imageWidth);
            this.holder.placeholder.setMaxHeight(imageWidth * 9 / 16);
            this.holder.logo = (ImageView) convertView.findViewById(NewsResources.ResId.item_logo);
            this.holder.source = (TextView) convertView.findViewById(NewsResources.ResId.item_source);
            this.holder.title = (TextView) convertView.findViewById(NewsResources.ResId.item_title);
            this.holder.summary = (TextView) convertView.findViewById(NewsResources.ResId.item_body);
            this.holder.button = (Button) convertView.findViewById(NewsResources.ResId.ad_button);
            convertView.setTag(this.holder);
        } else {
            this.holder = (ImageAdHolder) convertView.getTag();
        }
        if (loadImage) {
            setVisibilityIfChanged(this.holder.image, View.VISIBLE);
            // An empty call-to-action leaves the title's current text, which for a recycled view
            // is the previous item's.
            if (!TextUtils.isEmpty(this.ad.getCallToAction())) {
                this.holder.title.setText(this.ad.getCallToAction());
            }
            // Null or whitespace-only values hide the summary; a null stops before trim is called.
            if (TextUtils.isEmpty(this.ad.getIconUrl()) || TextUtils.isEmpty(this.ad.getIconUrl().trim())) {
                setVisibilityIfChanged(this.holder.summary, View.GONE);
            } else {
                setVisibilityIfChanged(this.holder.summary, View.VISIBLE);
                this.holder.summary.setText(this.ad.getIconUrl());
            }
            String headLine = this.ad.getHeadline();
            Logger.noOpHook10();
            if (ImageUtils.isHttpUrl(headLine)) {
                Logger.noOpHook10();
                this.holder.image.setVisibility(View.VISIBLE);
                this.holder.placeholder.setVisibility(View.GONE);
                this.holder.image.setDefaultImageResId(NewsResources.ResDrawable.image_placeholder);
                this.holder.image.loadImage(headLine);
            } else {
                Logger.noOpHook10();
                this.holder.image.setVisibility(View.GONE);
                this.holder.placeholder.setVisibility(View.VISIBLE);
                // The placeholder is shown at once and keeps any earlier bitmap until the callback
                // posts the new one.
                BitmapLoader.getInstance().load(headLine, this.bitmapCallback);
            }
            setVisibilityIfChanged(this.holder.logo, View.GONE);
            // Registration happens after the image path is chosen, and only on this branch.
            this.ad.registerView(convertView);
            setVisibilityIfChanged(this.holder.clickArea, View.VISIBLE);
        } else {
            // The placeholder's visibility is not changed on this path.
            setVisibilityIfChanged(this.holder.logo, View.GONE);
            setVisibilityIfChanged(this.holder.image, View.GONE);
            setVisibilityIfChanged(this.holder.clickArea, View.GONE);
        }
        // Runs whatever loadImage is; an empty label keeps the button's current text.
        if (!(this.ad == null || TextUtils.isEmpty(this.ad.getButtonText()))) {
            this.holder.button.setText(this.ad.getButtonText());
        }
        applyTextStyle(this.holder.title);
        return convertView;
    }

    public static class ImageAdHolder {
        Button button;
        View clickArea;
        RelativeLayout container;
        AsyncImageView image;
        ImageView logo;
        ImageView placeholder;
        TextView source;
        TextView summary;
        TextView title;
    }
}
