/*
 * Pager adapter that shows one pull-to-refresh news list per scenario, building the scenario list
 * from the channel string in SdkPreferences or from the SDK defaults. Pages are created lazily by
 * instantiateItem or getListView and kept in a position-keyed SparseArray that destroyItem never
 * clears, so a returning page gets its old view back. reloadScenarios rebuilds the list, re-keys
 * cached views to their scenarios' new positions through rebindViews, and reloads every cached
 * page after a locale change. getItemPosition always answering POSITION_NONE makes the pager
 * instantiate each page again on notifyDataSetChanged.
 */
package com.cmcm.newssdk.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.Channel;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.ScenarioText;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.ui.view.NewsPulltoRefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class NewsListViewAdapter extends PagerAdapter {

	private List<ONewsScenario> scenarios;

	private Context context;

    private boolean refreshEnabled = true;

	private SparseArray<NewsPulltoRefreshListView> viewCache = new SparseArray<NewsPulltoRefreshListView>();

	private int currentPosition = 0;

    String channelId = "";

    // The language the cached pages were loaded in.
    private String locale = NewsSdk.INSTAMCE.getLocale();

    private int listMode;

	/**
	 * refreshEnabled and listMode are set after reloadScenarios, which builds no pages, so they
	 * are in place before any view is created.
	 */
	public NewsListViewAdapter(Context context, boolean isFirstTab, int listMode) {
		this.context = context;
        reloadScenarios();
        this.refreshEnabled = isFirstTab;
        this.listMode = listMode;
	}

    // Re-keys cached views to the positions of their scenarios in the current list
    private void rebindViews() {
		if (viewCache.size()>0) {
			// Example: cache {0:A, 1:B} with the new list [B, C, A] becomes {0:B, 2:A}; a view
			// whose scenario left the list is dropped.
			SparseArray<NewsPulltoRefreshListView> newViewcache = new SparseArray<NewsPulltoRefreshListView>();
            for (int i = 0; i < viewCache.size(); i++) {
				NewsPulltoRefreshListView v = viewCache.valueAt(i);
                if (v!=null) {
                	ONewsScenario sc = v.getScenario();
                    for(int csi=0; csi<scenarios.size(); csi++) {
                    	// Scenarios match by hex id, so a new scenario object with the same id
                    	// keeps the old view.
                    	if (TextUtils.equals(sc.getHexId(),scenarios.get(csi).getHexId())) {
                    		newViewcache.put(csi, v);
                			break;
                		}
                	}
				}
			} 
            viewCache.clear();
            viewCache = newViewcache;
		}
	}

    public NewsPulltoRefreshListView getListView(int position) {
		if (scenarios!=null) {
        	// While the cache holds any view, the cached entry is returned as is, which is null
        	// for a position not built yet; views are created here only when the cache is empty.
        	if (viewCache != null && viewCache.size() > 0 && position >= 0 && position < scenarios.size()) {
        		return viewCache.get(position);
        	} else {
        		if (position >= 0 && position < scenarios.size()) {
        			ONewsScenario sc = scenarios.get(position);
        			NewsPulltoRefreshListView v = new NewsPulltoRefreshListView(context, refreshEnabled, this.listMode);
        			v.setScenario(sc);
        			viewCache.put(position, v);
        			// currentPosition is never changed in this class, so only page 0 gets
        			// onPageVisible when created.
        			if (position == currentPosition) {
        				v.onPageVisible();
        			}
        			return v;
        		}
        	}
		}
        return null;
    }

    public void reloadScenarios() {
        channelId = SdkPreferences.getInstance(context).getScenario();

        List<Channel> sceneList = Channel.parseList(channelId);
        // An empty parse falls back to the SDK default scenarios.
        if(sceneList.isEmpty()){
            scenarios = NewsSdk.DEFAULT.getScenarios();
        }else{
            if (scenarios==null) {
                scenarios = new ArrayList<ONewsScenario>();
            }
            scenarios.clear();
            for (int i = 0; i < sceneList.size(); i++) {
                Channel ch = sceneList.get(i);
                if(ch!=null){
                    // Channel ids are parsed as bytes, so an id that is not numeric or lies
                    // outside -128..127 throws NumberFormatException.
                    ONewsScenario scenario = ONewsScenario.create(Byte.parseByte(ch.getId()));
                    scenarios.add(scenario);
                }
            }
        }

        rebindViews();
        // After a language change the cached pages load again in the new language.
        String newLocale = NewsSdk.INSTAMCE.getLocale();
        if (!TextUtils.equals(locale, newLocale)) {
            locale = newLocale;
            // Only cached pages reload, and the stored locale is updated first, so a repeat call
            // with the same locale reloads nothing.
            for (int i = 0; i < viewCache.size(); i++) {
                viewCache.valueAt(i).loadData();
            }
        }
    }

    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
        // views stay cached; the page leaves the pager here and instantiateItem adds it back
        container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return scenarios == null ? 0 : scenarios.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
        super.getPageTitle(position);
        CharSequence title = "";

        if (scenarios == null) {
            title = "";
        } else {
            ONewsScenario scenario = scenarios.get(position);
            // position is not range-checked; the title depends on both the channel string and the
            // scenario.
            title = ScenarioText.getScenarioText(channelId, scenario);
        }

        return title;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ONewsScenario scenario = scenarios.get(position);
		NewsPulltoRefreshListView view = viewCache.get(position);

		if (view == null) {
			view = new NewsPulltoRefreshListView(context, this.refreshEnabled, this.listMode);
			view.setScenario(scenario);
			
			viewCache.put(position, view);
			if(position == currentPosition){
				view.onPageVisible();
			}
		}
		// Cached views leave the container in destroyItem, so they are added to it again only
		// when not already attached.
		if (view.getParent() == null) {
			// The page is added at the container's current width and height.
			container.addView(view, container.getWidth(), container.getHeight());
		}

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	private class VistualONewsScenario extends ONewsScenario {
	}
}
