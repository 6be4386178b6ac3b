/*
 * Builds the list view for an ad slot. A native ad is taken from NativePlacementReceiver at most
 * once per instance, and only while the fragment is visible and list ads are enabled. Five checks
 * then pick one of seven item classes to render the ad: whether it is clickable, loaded or
 * downloadable, whether its type contains "ab", and whether it is an app-install ad.
 * setFragmentVisible(true) must come before createView for any fetch to happen. When no ad is
 * held, or none of the states matches, an empty ad layout is returned instead.
 */
package com.cmcm.newssdk.ui.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.nativead.NativePlacementReceiver;
import com.cmcm.newssdk.nativead.NativeAdData;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.AppPreferences;

public final class AdLayoutSelector extends BaseNewsItem {
    /**
     * Set once by a successful fetch and never cleared here, so later calls reuse the same ad.
     */
    private NativeAdData ad = null;
    /**
     * Starts false, so createView fetches nothing until setFragmentVisible(true) is called.
     */
    private boolean fragmentVisible = false;
    private NewsItem model;
    private ONewsScenario scenario2;

    public AdLayoutSelector(NewsItem model, ONewsScenario scenario) {
        super(model, scenario);
        this.model = model;
        this.scenario2 = scenario;
    }

    private static RelativeLayout inflateLayout(LayoutInflater inflater) {
        return (RelativeLayout) inflater.inflate(NewsResources.ResLayout.news_item_ad_container, null);
    }

    @Override
    public final View createView(LayoutInflater inflater, View convertView, boolean loadImage) {
        new StringBuilder("ad missing getView ---- mIsFragmentVisible==").append(this.fragmentVisible);
        Logger.noOpHook10();
        View itemView = null;
        // An ad is fetched only while the fragment is visible and list ads are on, and only once;
        // later calls reuse it.
        if (this.ad == null && this.fragmentVisible && NewsSdk.isListAdLoad()) {
            this.ad = NativePlacementReceiver.getInstance().getAd();
        }
        if (this.ad != null) {
            Logger.noOpHook10();
            // Set false here and true in the else branch, so the preference tracks only the latest
            // call.
            AppPreferences.getInstance().putBoolean("ad_missing", Boolean.valueOf(false));
            NewsItemFactory.countDisplayed();
            // The item view depends on the ad's state and on whether its type contains "ab"
            if (this.ad.isClickable()) {
                if (this.ad.getType().contains("ab")) {
                    if (this.ad.isAppInstallAd()) {
                        // For "ab" types the child view goes into a freshly inflated container,
                        // and that container is what gets padded and returned.
                        RelativeLayout parent = inflateLayout(inflater);
                        itemView = parent;
                        parent.addView(new AppInstallAdItem(this.model, this.scenario2, this.ad).createView(inflater, convertView, loadImage));
                    } else {
                        RelativeLayout parent2 = inflateLayout(inflater);
                        itemView = parent2;
                        parent2.addView(new ContentAdItem(this.model, this.scenario2, this.ad).createView(inflater, convertView, loadImage));
                    }
                } else {
                    itemView = new ImageAdView(this.model, this.scenario2, this.ad).createView(inflater, convertView, loadImage);
                }
            } else if (this.ad.isLoaded()) {
                if (this.ad.getType().contains("ab")) {
                    if (this.ad.isAppInstallAd()) {
                        RelativeLayout parent3 = inflateLayout(inflater);
                        itemView = parent3;
                        parent3.addView(new InstallAdView(this.model, this.scenario2, this.ad).createView(inflater, convertView, loadImage));
                    } else {
                        RelativeLayout parent4 = inflateLayout(inflater);
                        itemView = parent4;
                        parent4.addView(new ContentAdButtonItem(this.model, this.scenario2, this.ad).createView(inflater, convertView, loadImage));
                    }
                } else {
                    itemView = new ButtonAdView(this.model, this.scenario2, this.ad).createView(inflater, convertView, loadImage);
                }
            } else if (this.ad.isDownloadable()) {
                itemView = new AdCardView(this.model, this.scenario2, this.ad).createView(inflater, convertView, loadImage);
            }
            if (itemView != null) {
                // Left, right and bottom use ad_padding; top uses ad_padding_top.
                itemView.setPadding(inflater.getContext().getResources().getDimensionPixelSize(NewsResources.ResDimen.ad_padding), inflater.getContext().getResources().getDimensionPixelSize(NewsResources.ResDimen.ad_padding_top), inflater.getContext().getResources().getDimensionPixelSize(NewsResources.ResDimen.ad_padding), inflater.getContext().getResources().getDimensionPixelSize(NewsResources.ResDimen.ad_padding));
                return itemView;
            }
        } else {
            Logger.noOpHook10();
            AppPreferences.getInstance().putBoolean("ad_missing", Boolean.valueOf(true));
        }
        if (Logger.enabled) {
            new StringBuilder("iNativeAd null  ").append(this.scenario2.getHexId());
            Logger.noOpHook10();
        }
        // Inflated fresh with a null parent on each such call; convertView is not reused here.
        return inflater.inflate(NewsResources.ResLayout.news_item_ad_empty, null);
    }

    /**
     * Only stores the flag; an ad already held keeps being used after the fragment is hidden.
     */
    public final void setFragmentVisible(boolean isFragmentVisible) {
        this.fragmentVisible = isFragmentVisible;
    }
}
