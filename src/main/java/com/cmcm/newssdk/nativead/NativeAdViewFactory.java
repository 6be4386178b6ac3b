/*
 * Builds Android views for native ads and passes column-map rendering on to pluggable renderers.
 * The static createListView and createDetailView inflate one of three layouts, chosen by whether
 * the ad type is "ab" and whether the ad is an app-install ad. They then fill in the button text,
 * cover image, title and description. Inflation uses the Context from NewsSdk.DEFAULT. The
 * singleton instance holds two renderers that setRenderer assigns by their binder type.
 * renderListAd and renderBannerAd delegate only when the matching renderer is set and
 * NewsSdk.isNativeAdLoad() returns true.
 */
package com.cmcm.newssdk.nativead;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.ad.AdViewBinder;
import com.cmcm.newssdk.ad.PlainAdViewBinder;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.bitmapcache.BitmapLoader;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.state.ImageUtils;
import com.cmcm.newssdk.state.LayoutUtils;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.Map;

public class NativeAdViewFactory {

    /**
     * Lazily created singleton; see getInstance.
     */
    private static NativeAdViewFactory instance = null;
    /**
     * Set by setRenderer when the renderer is an AdViewBinder; renderBannerAd uses it.
     */
    private NativeLayoutRenderer bannerRenderer;
    /**
     * Set by setRenderer when the renderer is a PlainAdViewBinder; renderListAd uses it. A
     * renderer of both types fills both fields.
     */
    private NativeLayoutRenderer listRenderer;

    /**
     * Private, so instances come only from getInstance.
     */
    private NativeAdViewFactory() {
    }

    /**
     * Inflates a list-row ad view. The title receives ctaString and the description receives
     * adChoiceUrl. Every findViewById result below is used without a null check, so the chosen
     * layout must contain each referenced id.
     */
    public static View createListView(NativeAdData adData, String url, String ctaString, String adChoiceUrl) {

        String adType = adData.getType();

        View adView;

        // Type "ab" with isAppInstallAd true picks the app-install layout, and "ab" otherwise
        // picks the content layout. Any other type picks the default layout, including null,
        // because "ab".equals(null) is false.
        if ("ab".equals(adType) && adData.isAppInstallAd()) {

            adView = View.inflate(NewsSdk.DEFAULT.getContext(), NewsResources.ResLayout.list_ad_app_install, null);

            // The cast requires native_ad_view in this layout to be a NativeAppInstallAdView.
            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView.findViewById(NewsResources.ResId.native_ad_view);

            bindAppInstallAd(appInstallAdView);

            // Only the "ab" layouts force the ad tag visible. The default layout keeps whatever
            // visibility it declares.
            TextView cbTxView = (TextView) adView.findViewById(NewsResources.ResId.ad_tag);
            cbTxView.setVisibility(View.VISIBLE);

        } else if ("ab".equals(adType) && !adData.isAppInstallAd()) {
            adView = View.inflate(NewsSdk.DEFAULT.getContext(), NewsResources.ResLayout.list_ad_content, null);

            NativeContentAdView c = (NativeContentAdView) adView.findViewById(NewsResources.ResId.native_ad_view);

            bindContentAd(c);

            TextView cbTxView = (TextView) adView.findViewById(NewsResources.ResId.ad_tag);
            cbTxView.setVisibility(View.VISIBLE);
        } else {
            adView = View.inflate(NewsSdk.DEFAULT.getContext(), NewsResources.ResLayout.list_ad_default, null);
        }
        // The button label is overwritten only when the text is non-empty, so null or "" keeps the
        // layout's own label.
        String ctaText = adData.getButtonText();
        if (!TextUtils.isEmpty(ctaText)) {
            Button cta = (Button) adView.findViewById(NewsResources.ResId.list_ad_button);
            cta.setText(ctaText);
        }

        // A null or empty url skips all image handling, leaving both image views as the layout
        // defines them.
        if (!TextUtils.isEmpty(url)) {
            Logger.noOpHook10();
            AsyncImageView coverImageView = (AsyncImageView) adView.findViewById(NewsResources.ResId.ad_cover);

            ImageView image = (ImageView) adView.findViewById(NewsResources.ResId.ad_image);

            // HTTP urls load into the AsyncImageView. Other urls are shown in the plain ImageView
            // through BitmapLoader. In both cases the other view is hidden, so only one is
            // visible.
            if (ImageUtils.isHttpUrl(url)) {
                Logger.noOpHook10();

                coverImageView.setVisibility(View.VISIBLE);

                image.setVisibility(View.GONE);
                coverImageView.loadImage(url);
            } else {

                Logger.noOpHook10();

                coverImageView.setVisibility(View.GONE);

                image.setVisibility(View.VISIBLE);

                // Sizes the image to the screen width and caps its height at 16:9. For example, a
                // width of 1080 gives a maximum height of 1080 * 9 / 16 = 607 after integer
                // division.
                int w = LayoutUtils.getScreenWidth();
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.width = w;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                image.setLayoutParams(params);
                image.setMaxWidth(w);
                image.setMaxHeight(w * 9 / 16);

                // The load is asynchronous. The view is returned before the bitmap arrives, and
                // the callback posts the bitmap to the image later.
                BitmapLoader.getInstance().load(url, new ImageViewBitmapCallback(image));
            }

        }

        TextView title = (TextView) adView.findViewById(NewsResources.ResId.ad_title);
        title.setText(ctaString);

        TextView desc = (TextView) adView.findViewById(NewsResources.ResId.ad_desc);
        desc.setText(adChoiceUrl);

        // List views always hide the ad-choice icon.
        ImageView adChoice = (ImageView) adView.findViewById(NewsResources.ResId.ad_choice);
        adChoice.setVisibility(View.GONE);

        return adView;

    }

    /**
     * Double-checked lazy creation. The unlocked check skips synchronization once the instance
     * exists. The second check inside the lock stops two racing first callers from each creating
     * an instance.
     */
    public static NativeAdViewFactory getInstance() {
        if (instance == null) {

            synchronized (NativeAdViewFactory.class) {
                if (instance == null) {
                    instance = new NativeAdViewFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Makes the ad_action_view child the call-to-action view. A null view is ignored.
     */
    private static void bindAppInstallAd(NativeAppInstallAdView appInstallAdView) {
        if (appInstallAdView != null) {
            appInstallAdView.setCallToActionView(appInstallAdView.findViewById(NewsResources.ResId.ad_action_view));
        }
    }

    private static void bindContentAd(NativeContentAdView contentAdView) {
        if (contentAdView != null) {
            contentAdView.setCallToActionView(contentAdView.findViewById(NewsResources.ResId.ad_action_view));
        }
    }

    /**
     * Detail-page version of createListView. It uses the same three-way layout choice but with the
     * detail layouts and detail_ad_button, and the title gets t and the description gets s. It has
     * no separate plain ImageView and does not touch the ad-choice icon.
     */
    public static View createDetailView(NativeAdData adData, String coverURL, String t, String s) {
        String adType = adData.getType();

        View adView;
        if ("ab".equals(adType) && adData.isAppInstallAd()) {
            adView = View.inflate(NewsSdk.DEFAULT.getContext(), NewsResources.ResLayout.detail_ad_app_install, null);

            NativeAppInstallAdView appInstallAdView = (NativeAppInstallAdView) adView.findViewById(NewsResources.ResId.native_ad_view);

            bindAppInstallAd(appInstallAdView);

            TextView cbTxView = (TextView) adView.findViewById(NewsResources.ResId.ad_tag);
            cbTxView.setVisibility(View.VISIBLE);

        } else if ("ab".equals(adType) && !adData.isAppInstallAd()) {
            adView = View.inflate(NewsSdk.DEFAULT.getContext(), NewsResources.ResLayout.detail_ad_content, null);

            NativeContentAdView contentAdView = (NativeContentAdView) adView.findViewById(NewsResources.ResId.native_ad_view);

            bindContentAd(contentAdView);
            TextView cbTxView = (TextView) adView.findViewById(NewsResources.ResId.ad_tag);
            cbTxView.setVisibility(View.VISIBLE);
        } else {
            adView = View.inflate(NewsSdk.DEFAULT.getContext(), NewsResources.ResLayout.detail_ad_default, null);
        }

        String ctaText = adData.getButtonText();

        if (!TextUtils.isEmpty(ctaText)) {
            Button cta = (Button) adView.findViewById(NewsResources.ResId.detail_ad_button);
            cta.setText(ctaText);
        }

        if (!TextUtils.isEmpty(coverURL)) {

            Logger.noOpHook10();

            AsyncImageView coverImage = (AsyncImageView) adView.findViewById(NewsResources.ResId.ad_cover);

            // The placeholder drawable is set before either loading path runs.
            coverImage.setDefaultImageResId(NewsResources.ResDrawable.ad_placeholder);
            // Both branches load through the same AsyncImageView. The non-HTTP branch differs only
            // in first applying the screen-width sizing with the 16:9 height cap.
            if (ImageUtils.isHttpUrl(coverURL)) {
                Logger.noOpHook10();
                coverImage.setVisibility(View.VISIBLE);
                coverImage.loadImage(coverURL);
            } else {
                Logger.noOpHook10();

                int w = LayoutUtils.getScreenWidth();
                ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                params.width = w;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                coverImage.setLayoutParams(params);
                coverImage.setMaxWidth(w);
                coverImage.setMaxHeight(w * 9 / 16);
                coverImage.loadImage(coverURL);
            }

        }

        TextView title = (TextView) adView.findViewById(NewsResources.ResId.ad_title);
        title.setText(t);

        TextView desc = (TextView) adView.findViewById(NewsResources.ResId.ad_desc);
        desc.setText(s);
        return adView;
    }

    /**
     * Renders only when a list renderer is registered and NewsSdk.isNativeAdLoad() is true.
     * Otherwise the layout is left untouched and only Logger.noOpHook10 is called.
     */
    public final void renderListAd(LinearLayout linearLayout, Map<String, String> columnMap) {
        if (listRenderer != null && NewsSdk.isNativeAdLoad()) {
            listRenderer.renderLinear(linearLayout, columnMap);
        } else {
            Logger.noOpHook10();
        }
    }

    /**
     * Same guard as renderListAd, but for the banner renderer and a RelativeLayout container.
     */
    public final void renderBannerAd(RelativeLayout relativeLayout, Map<String, String> columnMap) {
        if (bannerRenderer != null && NewsSdk.isNativeAdLoad()) {
            bannerRenderer.renderRelative(relativeLayout, columnMap);
        } else {
            Logger.noOpHook10();
        }
    }

    /**
     * Assigns the renderer by its runtime type. An AdViewBinder replaces the banner renderer and a
     * PlainAdViewBinder replaces the list renderer. A renderer of neither type, or null, changes
     * nothing.
     */
    public final void setRenderer(NativeLayoutRenderer nativeLayoutRenderer) {
        if (Logger.enabled) {
            Logger.noOpHook10();
        }
        if (nativeLayoutRenderer instanceof AdViewBinder) {
            bannerRenderer = nativeLayoutRenderer;
        }

        if (nativeLayoutRenderer instanceof PlainAdViewBinder) {
            listRenderer = nativeLayoutRenderer;
        }
    }

    /**
     * Calls Logger.noOpHook10 only when no banner renderer is set. It ignores the list renderer
     * and changes no state.
     */
    public final void checkRenderer() {
        if (bannerRenderer == null) {
            Logger.noOpHook10();
        }
    }
}
