/*
 * Hosts the swipeable news list pages with their tab strip and header, and tells the current page
 * when it becomes visible, is hidden or gets ads. Views are found in onCreateView, and the adapter
 * is built and wired to the pager and tab strip in onViewCreated; onResume and onPause then use
 * both. The fragment listens to EventManager between onCreate and onDestroy and moves each event
 * to the UI thread, where UiUpdateRunnable passes it to dispatchEvent. When the scenario-changed
 * preference is set, the next resume rebuilds the pages and tabs.
 */
package com.cmcm.newssdk.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cmcm.newssdk.ui.view.NewsPulltoRefreshListView;
import com.cmcm.newssdk.ui.widget.CmViewAnimator;

public final class NewsPagerFragment extends BaseNewsFragment implements View.OnClickListener, EventListener {
    /**
     * Cleared at the end of the first onResume.
     */
    private boolean firstLoad = true;
    private View rootView;
    private CmViewAnimator viewAnimator;
    private NewsViewPager viewPager;
    private NewsListViewAdapter pageAdapter;
    private PagerSlidingTabStrip tabStrip;
    private View tabContainer;
    private ImageView backButton;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and removed in onDestroy, so events keep arriving while the view is
        // destroyed and recreated.
        EventManager.getInstance().addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (Logger.enabled) {
            Logger.noOpHook4();
        }
        rootView = inflater.inflate(NewsResources.ResLayout.newsPagerFragment,
                container, false);
        viewAnimator = (CmViewAnimator) rootView.findViewById(NewsResources.ResId.viewAnimator);
        tabContainer = rootView.findViewById(NewsResources.ResId.tabContainer);
        tabStrip = (PagerSlidingTabStrip) tabContainer.findViewById(NewsResources.ResId.tabStrip);
        backButton = (ImageView) tabContainer.findViewById(NewsResources.ResId.backButton);
        // The back button is shown and handled only in scenario-setting mode; otherwise it is GONE
        // and takes no space.
        if(NewsSdk.INSTAMCE.isScenarioSetting()){
            backButton.setOnClickListener(this);
            backButton.setVisibility(View.VISIBLE);
        }else{
            backButton.setVisibility(View.GONE);
        }
        viewPager = (NewsViewPager) rootView.findViewById(NewsResources.ResId.viewPager);
        titleView = (TextView) rootView.findViewById(NewsResources.ResId.titleView);
        // The title bar is shown only when the SDK's isListShowNr setting is on.
        boolean isNR = NewsSdk.defaultInstance.isListShowNr();
        titleView.setVisibility(isNR ? View.VISIBLE : View.GONE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getInstance().removeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        // pageAdapter is created in onViewCreated, which Android runs before onResume and onPause.
        super.onPause();
        // Leaving the home hides its page, which reports what it showed and what was clicked.
        NewsPulltoRefreshListView page = pageAdapter.getListView(viewPager.getCurrentItem());
        if (page != null) {
            page.onPageHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean dataChanged = SdkPreferences.getInstance(getActivity()).isScenarioChanged();
        // The flag is cleared only here, after the pages, adapter data and tabs are rebuilt; if
        // pageAdapter is null it stays set.
        if(dataChanged && pageAdapter != null){
            pageAdapter.reloadScenarios();
            pageAdapter.notifyDataSetChanged();
            tabStrip.populateTabs();
            SdkPreferences.getInstance(getActivity()).setScenarioChanged(false);
        }
        // At the first resume the adapter makes the page it creates visible; later resumes (back to
        // the home) show the current page again.
        NewsPulltoRefreshListView page = pageAdapter.getListView(viewPager.getCurrentItem());
        if (page != null && !firstLoad) {
            page.onPageVisible();
        }
        firstLoad = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pageAdapter = new NewsListViewAdapter(NewsSdk.INSTAMCE.getContext(), true, 180);

        viewPager.setAdapter(pageAdapter);
        // Keeps one page on each side of the current one alive, so neighbouring lists survive a
        // swipe.
        viewPager.setOffscreenPageLimit(1);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    protected void onNightModeChanged(NightModeChangedEvent event) {
        super.onNightModeChanged(event);
        // The header title and tab area take their colors from the theme config keys, re-read on
        // each night mode change.
        this.titleView.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.headerBackground));
        this.titleView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.header_text));
        this.tabContainer.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.headerBackground));
    }

    @Override
    protected void onAdPoolReady(AdPoolReadyEvent event) {
        super.onAdPoolReady(event);
        // Only the current page receives the ad pool event; the other pages are not told.
        NewsPulltoRefreshListView page = pageAdapter.getListView(viewPager.getCurrentItem());
        if (page != null) {
            page.onAdPoolReady(event);
        }
    }

    @Override
    public void onEvent(Event event) {
        // Events may arrive off the UI thread. They are posted to it only while the activity is
        // attached and not finishing; otherwise they are dropped.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new UiUpdateRunnable(this, event));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == NewsResources.ResId.backButton) {
            // With no refresh callback registered, the back button does nothing.
            if (NewsSdk.INSTAMCE.getRefreshCallback() != null) {
                NewsSdk.INSTAMCE.getRefreshCallback().onRefresh();
            }
        }
    }
}
