/*
 * Hosts the detail page for a news item as one shared instance handed out by getInstance. The
 * constructor inflates the layout, applies the theme settings to the header, and wires the back,
 * retry and secondary error actions. loadDetailView chooses a native, native-web or web detail
 * view from the item's hex style code and pushes it on the overlay stack. Item actions inside
 * those views can push further views on top. Events from the event manager are posted to the UI
 * thread and routed by dispatchEvent. A stopwatch measures visible time, and each detach adds that
 * time to a static total.
 */
package com.cmcm.newssdk.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.callback.OnNewsActionListener;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.EventListener;
import com.cmcm.newssdk.onews.event.EventManager;
import com.cmcm.newssdk.onews.event.GenericEvent;
import com.cmcm.newssdk.onews.event.OpenBrowserEvent;
import com.cmcm.newssdk.onews.event.ReadStateEvent;
import com.cmcm.newssdk.onews.event.WebViewScrollEvent;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.util.NetworkUtils;
import com.cmcm.newssdk.state.Stopwatch;
import com.cmcm.newssdk.config.ThemeConfig;
import com.cmcm.newssdk.ui.view.detailnativeview.DetailNativeView;
import com.cmcm.newssdk.ui.view.detailnativeview.DetailNativeWebView;
import com.cmcm.newssdk.ui.view.detailnativeview.DetailPageView;
import com.cmcm.newssdk.ui.view.detailnativeview.WebDetailView;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;
import com.cmcm.newssdk.ui.widget.NewsDetailActivityErrView;

public class NewsDetailContainer extends RelativeLayout implements EventListener {
    /**
     * Total across all instances; each onDetachedFromWindow adds exposureTracker's elapsed seconds
     * to it.
     */
    private static int totalDisplayTime = 0;
    /**
     * Passed to every detail view built in loadDetailView. The constructor overwrites the initial
     * 1 with 50, and because the field is static the change applies to every later detail view.
     */
    public static int layoutMode = 1;
    /**
     * Shared instance created by getInstance and cleared in onDetachedFromWindow.
     */
    private static NewsDetailContainer instance;
    /**
     * Current detail view. Back handling resets it to the new top of the overlay stack, or to null
     * when the stack is cleared.
     */
    NewsDetailNativeBaseView detailView;
    Context context;
    NewsItem newsItem;
    FrameLayout contentContainer;
    NewsDetailActivityErrView errorView;
    protected Stopwatch exposureTracker;
    /**
     * newsId and extraData are set by ScenarioListener before a nested item loads and are passed
     * to each detail view constructor; they are null until then.
     */
    String newsId;
    String extraData;
    public int state = 0;
    private View rootView;
    private ONewsScenario scenario;
    private ImageView iconImage;
    private RelativeLayout headerBar;
    private RelativeLayout footerBar;
    /**
     * Given to the native and web detail views, so an item action inside them loads another detail
     * view on top of the stack.
     */
    OnNewsActionListener scenarioCallback = new ScenarioListener(this);
    private int retryCount = 0;

    private NewsDetailContainer(Context context, NewsItem newsItem, ONewsScenario scenario) {
        super(context);
        this.context = context;
        this.newsItem = newsItem;
        this.scenario = scenario;
        newsId = null;
        extraData = null;
        layoutMode = 50;
        this.state = 0;
        exposureTracker = new Stopwatch();
        // Registered until the container leaves the window; onDetachedFromWindow removes it.
        EventManager.getInstance().addListener(this);
        rootView = inflate(context, NewsResources.ResLayout.newsDetailLayout, this);
        iconImage = (ImageView) rootView.findViewById(NewsResources.ResId.detailIcon);
        headerBar = (RelativeLayout) (rootView.findViewById(NewsResources.ResId.detailHeader));
        
        // A background resource id takes precedence over a background color, and a color of 0
        // counts as unset. Example: with resId 0 and a nonzero color, the color is applied.
        if (NewsSdk.INSTAMCE.getThemeConfig() != null) {
            ThemeConfig theme = NewsSdk.INSTAMCE.getThemeConfig();
            if (theme.getBackgroundResId() > 0) {
                headerBar.setBackgroundResource(theme.getBackgroundResId());
            } else if (theme.getBackgroundColor() != 0) {
                headerBar.setBackgroundColor(theme.getBackgroundColor());
            }
            if (theme.getIconResId() > 0) {
                ((ImageView) findViewById(NewsResources.ResId.headerBackIcon)).setBackgroundResource(theme.getIconResId());
            }
        }
        // The header height comes from a dimension resource and replaces the layout params the
        // inflated header had.
        FrameLayout.LayoutParams headerBarLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                this.context.getResources().getDimensionPixelSize(NewsResources.ResDimen.detailHeaderHeight));
        headerBar.setLayoutParams(headerBarLayoutParam);
        
        // The back button gets a fixed width from resources and the full header height, and is
        // centered vertically.
        android.widget.RelativeLayout.LayoutParams backArrowLayoutParam = new LayoutParams(
                (int) (this.context.getResources().getDimensionPixelSize(NewsResources.ResDimen.headerBackWidth)),
                ViewGroup.LayoutParams.MATCH_PARENT);
        backArrowLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
        headerBar.findViewById(NewsResources.ResId.headerBackButton)
                .setLayoutParams(backArrowLayoutParam);
        footerBar = (RelativeLayout) rootView.findViewById(NewsResources.ResId.detailFooter);
        contentContainer = (FrameLayout) rootView.findViewById(NewsResources.ResId.detailContent);
        errorView = (NewsDetailActivityErrView) rootView.findViewById(NewsResources.ResId.detailErrorView);
        findViewById(NewsResources.ResId.headerBackButton).setOnClickListener(
                new BackButtonListener(this));
        // The footer and the bottom bar are hidden unconditionally.
        footerBar.setVisibility(View.GONE);
        rootView.findViewById(NewsResources.ResId.detailBottomBar).setVisibility(View.GONE);
        // The secondary error action steps back through the overlay stack the same way the back
        // button does.
        errorView.setSecondaryListener(new StackToggleListener(this));
        errorView.setRetryListener(new ErrorRetryListener(this,context));        
    }

    public static int getTotalDisplayTime() {
        return totalDisplayTime;
    }

    /**
     * Double-checked lazy creation. Detach clears the instance; one never attached (no overlay
     * permission) stays, so each call hands it the item and scenario to show.
     */
    public static NewsDetailContainer getInstance(Context ctx, NewsItem newsItem, ONewsScenario scenario) {
        if (instance == null) { // check to minimize synchronized block.
            synchronized (NewsDetailContainer.class) {
                if (instance == null) { // check again in synchronized block.
                    instance = new NewsDetailContainer(ctx, newsItem, scenario);
                }
            }
        }
        // The item and scenario are overwritten even on an existing instance, so loadDetailView
        // builds views from the latest caller's item.
        instance.newsItem = newsItem;
        instance.scenario = scenario;
        return instance;
    }

    // The action is a hex style code, with or without a "0x" prefix.
    private static int parseStyleType(NewsItem newsItem) {

        // Example: "0x8" and "8" both give 8, and "0x10" gives 16. An action that is not valid hex
        // makes Integer.parseInt throw NumberFormatException.
        if (newsItem.getAction().startsWith("0x")) {
            return Integer.parseInt(newsItem.getAction().substring(2), 16);
        } else {
            return Integer.parseInt(newsItem.getAction(), 16);
        }
    }

    /**
     * The header color comes from the color config key. Night mode sets the back, action and menu
     * icons to their night drawables, and day mode to the day ones. Each detail view built in
     * loadDetailView calls this first.
     */
    private void applyTheme() {
        if (headerBar != null) {
            headerBar.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.detailHeaderBackground));
        }
        if (NewsSdk.INSTAMCE.isNightModeOn()) {
            if (headerBar != null) {
                ((ImageView) headerBar.findViewById(NewsResources.ResId.headerBackIcon)).setImageResource(
                        NewsResources.ResDrawable.headerBackIconNight);
            }
            if (headerBar != null) {
                ((ImageView) headerBar.findViewById(NewsResources.ResId.headerActionIcon))
                        .setImageResource(NewsResources.ResDrawable.headerActionIconNight);
            }
            if (headerBar != null) {
                ((ImageView) headerBar.findViewById(NewsResources.ResId.headerMenuIcon))
                        .setImageResource(NewsResources.ResDrawable.headerMenuIconNight);
            }
        } else {
            if (headerBar != null) {
                ((ImageView) headerBar.findViewById(NewsResources.ResId.headerBackIcon)).setImageResource(
                        NewsResources.ResDrawable.headerBackIconDay);
            }
            if (headerBar != null) {
                ((ImageView) headerBar.findViewById(NewsResources.ResId.headerActionIcon))
                        .setImageResource(NewsResources.ResDrawable.headerActionIconDay);
            }
            if (headerBar != null) {
                ((ImageView) headerBar.findViewById(NewsResources.ResId.headerMenuIcon))
                        .setImageResource(NewsResources.ResDrawable.headerMenuIconDay);

            }

        }
        if (errorView != null) {
            errorView.applyTheme();
        }
    }

    /**
     * Runs on the UI thread through ReceiveEventRunnable. Events are dropped while the container
     * is GONE or INVISIBLE, and scroll events are always ignored.
     */
    protected final void dispatchEvent(Event event) {
        if (Logger.enabled) {
            Logger.logDebug("    * RECV : " + event);
        }
        if (View.GONE == this.getVisibility() || View.INVISIBLE == this.getVisibility()
                || event instanceof WebViewScrollEvent) {
            return;
        }
        if (event instanceof OpenBrowserEvent) {
            Logger.logDebug("    * RECV : " + event + ", to open internal browser view ++++++++++++++++++");
            // A non-empty URL pushes an in-app page view on top of the overlay stack. detailView
            // is not updated here, so later events still go to the previous detail view.
            String url = ((OpenBrowserEvent) event).getUrl();
            if (!TextUtils.isEmpty(url)) {
                Logger.traceHook();
                DetailPageView detailPageView = new DetailPageView(context, url);
                detailPageView.setContentLayout(headerBar);
                OverlayViewManager.getInstance(context).pushView((View) detailPageView);
                detailPageView.loadUrl();

            }

        } else if (event instanceof GenericEvent) {
            // A generic event is handled as a load error: when connected it shows the error image,
            // otherwise it shows the error content, and the content container is hidden in both
            // cases.
            if (NetworkUtils.isWifiOrMobileConnected(context)) {
                errorView.showErrorImage();

            } else {
                errorView.setContentVisible(true);
            }
            contentContainer.setVisibility(GONE);
            Logger.errorHook();

        } else if (event instanceof ReadStateEvent) {
            // Read state changes are not forwarded to the detail view.
        } else {
            // Other events reach the detail view only for style types 2 and 8, so type 1 views
            // never receive them. The style is parsed from the container's current item.
            int styleType = parseStyleType(newsItem);
            if (2 == styleType || 8 == styleType) {
                if (detailView != null) {
                    detailView.onEvent(event);
                }
            }
        }
    }

    /**
     * The parameter only selects the style type; each view is built from this.newsItem. A style
     * type other than 1, 2 or 8 builds nothing and leaves detailView unchanged.
     */
    public final void loadDetailView(NewsItem newsItem) {
        int styleType = parseStyleType(newsItem);
        if (2 == styleType) {
            // Each branch themes the header, hands the header layout to the new view and pushes
            // the view on the overlay stack.
            detailView = new DetailNativeView(context, this.newsItem, scenario, layoutMode, newsId, extraData);
            applyTheme();
            detailView.setContentLayout(headerBar);
            ((DetailNativeView) detailView).setActionListener(scenarioCallback);
            OverlayViewManager.getInstance(context).pushView((View) detailView);

        } else if (1 == styleType) {
            detailView = new DetailNativeWebView(context, this.newsItem, scenario, layoutMode, newsId, extraData);
            applyTheme();
            detailView.setContentLayout(headerBar);
            OverlayViewManager.getInstance(context).pushView((View) detailView);

        } else if (8 == styleType) {
            detailView = new WebDetailView(context, this.newsItem, scenario, layoutMode, newsId, extraData);
            applyTheme();
            detailView.setContentLayout(headerBar);
            ((DetailNativeView) detailView).setActionListener(scenarioCallback);
            OverlayViewManager.getInstance(context).pushView((View) detailView);
        }
    }

    @Override
    public final void onEvent(Event event) {
        // The event is posted to this view's queue, so dispatchEvent runs on the UI thread
        // whichever thread called onEvent.
        post(new ReceiveEventRunnable(this, event));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Exposure timing starts when the container is attached.
        exposureTracker.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from the event manager, adds the elapsed exposure time to the static total,
        // and clears the shared instance so the next getInstance builds a new container.
        EventManager.getInstance().removeListener(this);
        totalDisplayTime += exposureTracker.getElapsedSeconds();
        exposureTracker.reset();
        detailView = null;
        instance = null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one overlay view when more than one is stacked. Example: with three views it
        // pops to two and detailView becomes the new top. With exactly one view it clears the
        // stack, detaches and resets the manager; with none it only resets. The method returns
        // true only when a view was popped or cleared, and other keys return false.
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (OverlayViewManager.getInstance(context).getViewCount() > 0) {
                    if (1 < OverlayViewManager.getInstance(context).getViewCount()) {
                        OverlayViewManager.getInstance(context).popView();
                        detailView = (NewsDetailNativeBaseView) OverlayViewManager.getInstance(context).peekView();
                    } else {
                        OverlayViewManager.getInstance(context).clearViews();
                        OverlayViewManager.getInstance(context).detach();
                        detailView = null;
                        OverlayViewManager.reset();
                    }
                    ret = true;
                } else {
                    OverlayViewManager.reset();
                }
                break;

            default:
                break;
        }
        return ret;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Exposure time counts only while the window is visible: VISIBLE resumes the stopwatch,
        // and INVISIBLE and GONE pause it.
        if (visibility == View.VISIBLE) {
            Logger.traceHook();
            exposureTracker.resume();
        } else if (View.INVISIBLE == visibility) {
            Logger.traceHook();
            exposureTracker.pause();
        } else if (View.GONE == visibility) {
            Logger.traceHook();
            exposureTracker.pause();
        }
    }
}
