/*
 * Shows a tab strip over a pager of pull-to-refresh news lists, plus a tip banner and an optional
 * action button, all inflated from one layout. setupAdapter must run first: until it creates
 * listAdapter, refreshing, cancelling and event handling do nothing. While attached to a window,
 * the view listens to the event manager. It posts events to its UI thread only while visible, and
 * handleEvent then recolors for night mode or hands ad-pool readiness to the current page's list.
 * currentIndex picks the page these operations act on. A stored scenario-changed flag makes the
 * tabs rebuild when the window becomes visible again.
 */
package com.cmcm.newssdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.event.AdPoolReadyEvent;
import com.cmcm.newssdk.event.NightModeChangedEvent;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.EventListener;
import com.cmcm.newssdk.onews.event.EventManager;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.ui.NewsListViewAdapter;
import com.cmcm.newssdk.ui.NewsViewPager;
import com.cmcm.newssdk.ui.indicator.PagerSlidingTabStrip;
import com.cmcm.newssdk.ui.widget.CmViewAnimator;

public class NewsTabView extends CmViewAnimator implements View.OnClickListener,
		EventListener {
	private View inflatedView;
	private CmViewAnimator viewAnimator;
	private View tabContainer;
	PagerSlidingTabStrip tabStrip;
	private NewsViewPager viewPager;
	NewsListViewAdapter listAdapter;
	private TextView tipText;
	private ImageView actionButton;

	/**
	 * Both values are overwritten in setupAdapter before being passed to the adapter's
	 * constructor.
	 */
	private boolean canLoadMore = true;
	private int itemLimit;

	private Context context;

	public NewsTabView(Context context) {
		super(context);
		this.context = context;
		initView(context);
	}

	public NewsTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		inflatedView = inflate(context, NewsResources.ResLayout.news_tab_view, this);
		viewAnimator = (CmViewAnimator) inflatedView.findViewById(NewsResources.ResId.view_animator);
		tabContainer = inflatedView.findViewById(NewsResources.ResId.tab_container);
		tabStrip = (PagerSlidingTabStrip) tabContainer.findViewById(NewsResources.ResId.tab_strip);
		actionButton = (ImageView) tabContainer.findViewById(NewsResources.ResId.action_button);
		// The action button is wired and shown only when scenario settings are enabled; otherwise
		// it is removed from layout.
		if (NewsSdk.INSTAMCE.isScenarioSetting()) {
			actionButton.setOnClickListener(this);
			actionButton.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
		}

		viewPager = (NewsViewPager) inflatedView.findViewById(NewsResources.ResId.view_pager);
		// The listener is given this view so page changes can be reported back to it.
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this));

		tipText = (TextView) inflatedView.findViewById(NewsResources.ResId.tip_text);
		// The tip banner's visibility is fixed here from the SDK setting and is not changed later
		// in this class.
		boolean listShowNr = NewsSdk.defaultInstance.isListShowNr();

		tipText.setVisibility(listShowNr ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is tied to window attachment, so a view that is not in a window gets no
		// events.
		EventManager.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregistering before the superclass detaches stops events from being queued for a view
		// that is leaving the window.
		EventManager.getInstance().removeListener(this);
		super.onDetachedFromWindow();
	}

	/**
	 * Does nothing when no adapter is set or the adapter has no list for currentIndex.
	 */
	public final void refreshCurrentPage() {
		if (listAdapter != null) {
			NewsPulltoRefreshListView listView = listAdapter
					.getListView(currentIndex);
			if (listView != null) {
				listView.refresh();
			}
		}
	}

	/**
	 * Runs from the posted NewsTabEventTask, so it checks the adapter again rather than relying on
	 * the check made in onEvent.
	 */
	public final void handleEvent(Event wrapper) {
		if (listAdapter == null) {

			Logger.noOpHook4();
			return;
		}
		if (wrapper instanceof NightModeChangedEvent) {
			tipText.setBackgroundColor(UiUtils
					.getColor2(NewsResources.ResColor.list_logo_bg));
			tabContainer.setBackgroundColor(UiUtils
					.getColor2(NewsResources.ResColor.list_logo_bg));
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		} else if (wrapper instanceof AdPoolReadyEvent) {
			AdPoolReadyEvent event = (AdPoolReadyEvent) wrapper;
			Logger.noOpHook4();
			if (listAdapter != null) {
				NewsPulltoRefreshListView currentListView = listAdapter
						.getListView(currentIndex);
				if (currentListView != null) {
					currentListView.onAdPoolReady(event);
				}
			}
		}
	}

	public interface ScrollListener {
		void onPageScrolled(int position, int positionOffsetPixels);
	}

	ScrollListener scrollListener;

	public final void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	int currentIndex = 0;

	public final void cancelCurrentRefresh() {
		if (listAdapter != null) {
			NewsPulltoRefreshListView listView = listAdapter
					.getListView(currentIndex);
			if (listView != null) {
				listView.cancelRefresh();
			}
		}
	}

	@Override
	public final void onEvent(Event event) {
		int visibility = getVisibility();

		// Events are only dispatched while this view is shown and the adapter exists
		if (View.GONE != visibility && View.INVISIBLE != visibility
				&& listAdapter != null) {
			// Posting defers the work to the view's message queue, so onEvent can be called from
			// another thread.
			this.post(new NewsTabEventTask(this, event));
		}
	}

	public final void setupAdapter() {

		canLoadMore = true;
		itemLimit = 180;
		// In this call the adapter always gets load-more enabled and a limit of 180.
		listAdapter = new NewsListViewAdapter(context, canLoadMore, itemLimit);
		// The pager needs its adapter before the strip is bound to it, because the strip builds
		// its tabs from that adapter.
		viewPager.setAdapter(listAdapter);
		tabStrip.setViewPager(viewPager);

		// Scenarios are reloaded and the pager notified before populateTabs, so the tabs match the
		// new page count; the flag is then cleared because the tabs are current.
		listAdapter.reloadScenarios();
		listAdapter.notifyDataSetChanged();
		tabStrip.populateTabs();
		SdkPreferences.getInstance(context).setScenarioChanged(false);
		currentIndex = 0;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == NewsResources.ResId.action_button) {
			// With no refresh callback registered, a click is ignored.
			if (NewsSdk.INSTAMCE.getRefreshCallback() != null) {
				NewsSdk.INSTAMCE.getRefreshCallback().onRefresh();
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == VISIBLE) {
			// Rebuild the tabs when the scenario list changed while hidden
			if (SdkPreferences.getInstance(context).isScenarioChanged()
					&& listAdapter != null) {
				listAdapter.reloadScenarios();
				listAdapter.notifyDataSetChanged();
				tabStrip.populateTabs();

				SdkPreferences.getInstance(context).setScenarioChanged(false);
				// After the rebuild, the pager goes back to the first tab of the new scenario
				// list.
				viewPager.setCurrentItem(0);
			}
		}
	}
}
