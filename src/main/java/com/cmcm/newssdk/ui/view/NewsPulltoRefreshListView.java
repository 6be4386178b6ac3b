/*
 * Builds one channel page as stacked views: a switcher whose child 0 is the pull-to-refresh list
 * and child 1 the empty page, with a progress bar and the tip drawn over it. setScenario must run
 * before any load, since it creates the adapter that every later step uses. Loads go out as
 * LoadRequest arrays on callback tasks. Their on...Result methods build the rows on the loader
 * thread and post runnables that change the views on the UI thread. The loading and loadingMore
 * flags are checked so that no new load starts while one is in flight, and pageVisible pairs each
 * onPageVisible with one report in onPageHidden.
 */
package com.cmcm.newssdk.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.event.AdPoolReadyEvent;
import com.cmcm.newssdk.event.NightModeChangedEvent;
import com.cmcm.newssdk.marker.NewsMarker;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.EventListener;
import com.cmcm.newssdk.onews.event.EventManager;
import com.cmcm.newssdk.onews.feed.action.Bounds;
import com.cmcm.newssdk.onews.loader.CacheQuery;
import com.cmcm.newssdk.onews.loader.CacheQueryResult;
import com.cmcm.newssdk.onews.loader.LoadRemoteRequest;
import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.loader.LoadResult;
import com.cmcm.newssdk.onews.loader.ResultHolder;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.request.RequestCache;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.state.Stopwatch;
import com.cmcm.newssdk.ui.NewsListAdapter;
import com.cmcm.newssdk.ui.ad.NewsItemFactory;
import com.cmcm.newssdk.ui.widget.CmViewAnimator;
import com.cmcm.newssdk.ui.widget.pulltorefresh.CmPullToFreshView;
import com.cmcm.newssdk.ui.widget.pulltorefresh.FreshTopView;
import com.cmcm.newssdk.ui.widget.pulltorefresh.NewsListView;

import java.util.List;

/**
 * One channel's list page: the cards of a scenario under a pull-to-refresh header, with a load-more
 * footer, an empty/no-network page (child 1) that retries on click, and a "back to top + refresh"
 * tip. Loads run on NewsLoadTask threads; their results come back here and are shown by the posted
 * runnables.
 */
public class NewsPulltoRefreshListView extends FrameLayout implements EventListener, AdapterView.OnItemClickListener {
    ONewsScenario scenario;
    /**
     * Created with this page, so it refers to the page from construction on.
     */
    NewsMarker newsMarker = new ListScenarioListener(this);
    Context context;
    /**
     * Null until setScenario runs; loadData, loadMore, onPageVisible and the event handlers all
     * dereference it.
     */
    NewsListAdapter adapter;
    NewsListView newsList;
    CmPullToFreshView pullToRefreshView;
    CmViewAnimator contentSwitcher;
    ContentLoadingProgressBar progressView;
    TextView emptyText;
    ImageView emptyImage;
    TextView tipView;
    /**
     * While true, loadData returns at once, pullRefresh only closes the header, loadMore hides the
     * footer, and checkEmptyState does nothing.
     */
    boolean loading;
    boolean loadingMore;
    boolean pendingCacheTip;
    boolean skipNextStackEmpty;
    /**
     * The state showTip last asked for; an animation starts only when a request differs from it.
     */
    private boolean tipShown;
    /**
     * Guards the dwell timer, so a hide without a matching show reports nothing.
     */
    private boolean pageVisible;
    private ObjectAnimator tipAnimator;
    /**
     * Row count at which loadMore switches load-more off instead of loading.
     */
    private final int itemLimit;
    /**
     * The same Bounds goes into every buildItems call of this page.
     */
    private final Bounds bounds = new Bounds();
    private final Stopwatch dwellTimer = new Stopwatch();

    public NewsPulltoRefreshListView(Context context, boolean loadMoreEnabled, int itemLimit) {
        super(context);
        this.context = context;
        this.itemLimit = itemLimit;
        contentSwitcher = new CmViewAnimator(context);
        pullToRefreshView = new CmPullToFreshView(context);
        newsList = new NewsListView(context);
        // The list fills the pull view, and the refresh header is added above it.
        pullToRefreshView.addView(newsList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pullToRefreshView.addTopView(new FreshTopView(context));
        pullToRefreshView.setOnPullListener(new PullRefreshListener(this));
        // Added first, so it is child 0, the index that loadData and showContent select.
        contentSwitcher.addView(pullToRefreshView);
        LinearLayout emptyPage = new LinearLayout(context);
        emptyPage.setOrientation(LinearLayout.VERTICAL);
        emptyPage.setGravity(Gravity.CENTER);
        emptyImage = new ImageView(context);
        emptyText = new TextView(context);
        emptyText.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.secondaryTextColor));
        emptyText.setGravity(Gravity.CENTER);
        emptyPage.addView(emptyImage);
        emptyPage.addView(emptyText);
        emptyPage.setOnClickListener(new ListErrorClickListener(this));
        // Added second, so it is child 1, the empty page.
        contentSwitcher.addView(emptyPage);
        // The switcher is added before the progress bar and the tip, so FrameLayout draws those
        // two over the list.
        addView(contentSwitcher);
        progressView = new ContentLoadingProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tipView = new TextView(context);
        tipView.setText(NewsResources.ResString.tip_refresh);
        // setPadding takes pixels, so the padding does not scale with screen density.
        tipView.setPadding(24, 12, 24, 12);
        tipView.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.tab_underline_color));
        tipView.setTextColor(UiUtils.getColor2(NewsResources.color.root_background));
        tipView.setVisibility(GONE);
        tipView.setOnClickListener(new RefreshClickListener(this));
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        newsList.setFooterView(new ProgressBar(context));
        newsList.setLoadMoreListener(new ListRefreshListener(this));
        // The footer and listener are set here, but whether load-more is on comes from the caller.
        newsList.setLoadMoreEnabled(loadMoreEnabled);
    }

    public final void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
        // The show-image preference and the ad mode are read once, when the adapter is made; a
        // later change needs a new setScenario.
        adapter = new NewsListAdapter(context, newsList, SdkPreferences.getInstance(context).isShowImage(),
                new RequestCache(scenario), NewsSdk.INSTAMCE.isNativeAdMode());
        newsList.setAdapter(adapter);
        newsList.setOnItemClickListener(this);
        newsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Checks for load-more on every scroll callback, before the tip is updated.
                newsList.checkLoadMore(first, visible, total);
                // The tip shows once the list is scrolled past its first screen.
                showTip(visible > 0 && first > visible);
            }
        });
    }

    public final ONewsScenario getScenario() {
        return scenario;
    }

    /** First load: the cached page, then the network, in place of the rows shown. */
    public final void loadData() {
        if (loading) {
            return;
        }
        // Rows are cleared before the requests go out, so the cached page lands in an empty list.
        adapter.clearItems();
        contentSwitcher.setDisplayedChild(0);
        progressView.show();
        // The cache query comes first in the array, so a stored page can show before the network
        // answers.
        new FirstLoadCallback(this).execute(new LoadRequest[]{new CacheQuery(scenario).useDefaultLimit(),
                new LoadRemoteRequest(scenario).initLoad()});
    }

    /** Scrolls to the top and refreshes with the header shown. */
    public final void refresh() {
        // Posted to the view's queue, so a call from any thread does its work on the UI thread.
        post(new DelayedRefreshRunnable(this));
    }

    public final void cancelRefresh() {
        finishRefresh();
    }

    final void finishRefresh() {
        pullToRefreshView.showMessage("");
    }

    static void startRefresh(NewsPulltoRefreshListView lv, long delay) {
        // The tip is hidden and the list jumps to row 0 first; only after delay ms is the top pull
        // completed.
        lv.showTip(false);
        lv.newsList.setSelection(0);
        lv.postDelayed(new PullTopRunnable(lv), delay);
    }

    static void pullRefresh(NewsPulltoRefreshListView lv) {
        // A pull during a running load starts no second request; the header is just closed.
        if (lv.loading) {
            lv.finishRefresh();
            return;
        }
        new RefreshCallback(lv).execute(new LoadRequest[]{new LoadRemoteRequest(lv.scenario).newLoad()});
    }

    static void loadMore(NewsPulltoRefreshListView lv) {
        // At the limit, load-more is turned off, and nothing in this class turns it back on. With
        // itemLimit 100 and 100 rows, no further page is asked for.
        if (lv.adapter.getCount() >= lv.itemLimit) {
            lv.newsList.setLoadMoreEnabled(false);
        } else if (lv.loading || lv.loadingMore || lv.adapter.getCount() == 0) {
            // Nothing to continue yet: the footer goes away again.
            lv.newsList.revealFooter(false);
        } else {
            // Only reached with rows present and no load of either kind running.
            new LoadMoreCallback(lv).execute(new LoadRequest[]{new LoadRemoteRequest(lv.scenario).moreLoad()});
        }
    }

    static void retryLoad(NewsPulltoRefreshListView lv) {
        lv.loadData();
    }

    static void showContent(NewsPulltoRefreshListView lv) {
        lv.progressView.hide();
        lv.contentSwitcher.setDisplayedChild(0);
    }

    static void checkEmptyState(NewsPulltoRefreshListView lv) {
        if (!lv.loading) {
            // Runs on the caller's thread at once, unlike onFirstLoadFinished, which posts it.
            new EmptyCheckRunnable(lv).run();
        }
    }

    static void onFirstLoadFinished(NewsPulltoRefreshListView lv) {
        lv.post(new EmptyCheckRunnable(lv));
    }

    /** Runs on the loader thread. A cached page replaces the list; the network page follows. */
    final void onFirstLoadResult(ResultHolder result) {
        // Rows are built on the loader thread; only the posted runnables touch views.
        List items = NewsItemFactory.buildItems(result, bounds);
        if (result instanceof CacheQueryResult) {
            // The cached result is marked loaded before its runnables are posted.
            result.loaded = true;
            post(new ListLoadResultRunnable(this, result, items));
            if (!items.isEmpty()) {
                // Posted after the result runnable, so it runs second; an empty cache posts no
                // success step.
                post(new ListLoadSuccessRunnable(this, result, items));
            }
        } else {
            post(new ListLoadResultRunnable(this, result, items));
        }
    }

    final void onRefreshResult(ResultHolder result) {
        // The cast assumes a LoadResult; any other ResultHolder throws ClassCastException here.
        post(new LoadEmptyRunnable(this, (LoadResult) result, NewsItemFactory.buildItems(result, bounds)));
    }

    final void onLoadMoreResult(ResultHolder result) {
        post(new LoadFailRunnable(this, (LoadResult) result, NewsItemFactory.buildItems(result, bounds)));
        // Posted after the result runnable, so the footer is hidden once the new rows are handled.
        post(new FooterRevealRunnable(this));
    }

    public final void onPageVisible() {
        // Visibility and settings are pushed to the adapter on every show, even a repeated one.
        adapter.setFragmentVisible(true);
        adapter.reloadSettings();
        // Shown again while visible (its own tab tapped, the overlay closed), the page keeps its time.
        if (!pageVisible) {
            dwellTimer.start();
        }
        pageVisible = true;
        // The overlay listener is set to this page on each show, so the visible page is the one
        // the overlay calls back.
        OverlayViewManager.getInstance(context).setListener(new RefreshCompleteListener(this));
        // A page that has no rows yet loads on its first show, and again on any later show while
        // it is still empty.
        if (adapter.getCount() == 0) {
            loadData();
        }
    }

    public final void onPageHidden() {
        if (!pageVisible) {
            return;
        }
        // The flag is cleared first, so a second hide returns at the top and reports nothing
        // twice.
        pageVisible = false;
        adapter.setFragmentVisible(false);
        adapter.reportCachedItems(scenario);
        // Reports the seconds since onPageVisible started the timer, then resets it for the next
        // show.
        adapter.reportScenarioExposure(dwellTimer.getElapsedSeconds());
        dwellTimer.reset();
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id is the adapter position (header rows have -1, which the adapter ignores).
        adapter.onItemClick((int) id, context);
    }

    public final void onAdPoolReady(AdPoolReadyEvent event) {
        // Rows are redrawn so they can pick up ads that are now ready.
        adapter.notifyDataSetChanged();
    }

    final void dispatchEvent(Event event) {
        // Only night-mode changes are acted on; all other events are dropped.
        if (event instanceof NightModeChangedEvent) {
            paintDivider();
            adapter.notifyDataSetChanged();
        }
    }

    /** The rows' divider in the day or night divider colour. */
    private void paintDivider() {
        newsList.setDivider(new ColorDrawable(UiUtils.getColor2(NewsResources.ConfigKeys.header_divider)));
        newsList.setDividerHeight(1);
    }

    @Override
    public final void onEvent(Event event) {
        // Events go through post, so dispatchEvent changes views on the UI thread.
        post(new DispatchEventRunnable(this, event));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so a page outside the window gets no events.
        EventManager.getInstance().addListener(this);
        // Painted on each attach, so a page that was out of the pager at a night switch shows the mode in force.
        paintDivider();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    private void showTip(boolean show) {
        // Repeated calls with the same value do nothing, so scrolling does not restart the fade.
        if (show != tipShown) {
            tipShown = show;
            // A running fade ends first, so a late hide never hides the tip that shows now.
            if (tipAnimator != null) {
                tipAnimator.cancel();
            }
            // Fades alpha from 0 to 1 when showing and from 1 to 0 when hiding, always from the
            // fade's end value.
            tipAnimator = ObjectAnimator.ofFloat(tipView, "alpha", show ? 0f : 1f, show ? 1f : 0f);
            tipAnimator.addListener(new AnimationVisibilityListener(this, show));
            tipAnimator.start();
        }
    }
}
