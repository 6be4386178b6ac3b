/*
 * Shows one news article in a pooled DetailWebview inside a scroll view, along with a cover image,
 * a toolbar that fades and slides as the page scrolls, a share bar, a bottom ad area and a list of
 * related news. onCreate reads the arguments bundle, and onCreateView acquires a web view from
 * WebViewPoolManager. It then runs initNewsState and displayNews, either at once or after short
 * delays depending on the channel checks; displayNews starts a DetailRequest whose result reaches
 * onDetailLoaded. A DetailHandler carries the later steps: message 1003 builds the share bar,
 * fetches related items and shows the ad area, and message 1002 renders the related list. Scroll
 * callbacks feed onValueChanged, which tracks read progress and which related items were seen;
 * onPause reports and drains those records, and onDetach hands the pool entry back through
 * WebViewPoolManager.removeWebView.
 */
package com.cmcm.newssdk.detail;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.nativead.NativeAdViewFactory;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.constants.AppConstants;
import com.cmcm.newssdk.core.WebViewPoolManager;
import com.cmcm.newssdk.event.AdPoolReadyAlert;
import com.cmcm.newssdk.event.AdPoolReadyPush;
import com.cmcm.newssdk.event.NightModeChangedEvent;
import com.cmcm.newssdk.onews.bitmapcache.AsyncImageView;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.DisplayAdEvent;
import com.cmcm.newssdk.onews.event.DisplayNewsEvent;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.SetFontStyleEvent;
import com.cmcm.newssdk.onews.event.SetImageEvent;
import com.cmcm.newssdk.onews.event.SetRelatedEvent;
import com.cmcm.newssdk.onews.event.SetWebViewHeightEvent;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.feed.action.NewsActions;
import com.cmcm.newssdk.onews.loader.ActionRequest;
import com.cmcm.newssdk.onews.loader.DetailRequest;
import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.loader.LoadResult;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.util.NetworkUtils;
import com.cmcm.newssdk.onews.report.impression.ContentReporter;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.share.ShareHelper;
import com.cmcm.newssdk.state.DeviceUtils;
import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.state.browser.BrowserHelper;
import com.cmcm.newssdk.webview.NewsWebController;
import com.cmcm.newssdk.ui.DetailWebview;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;
import com.cmcm.newssdk.ui.ObservableScrollView;
import com.cmcm.newssdk.ui.VisibilityHelper;
import com.cmcm.newssdk.ui.widget.NewsItemCardView;
import com.cmcm.newssdk.ui.widget.a.ValueListener;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻详情页.
 * 
 */
public class NewsDetailFragment extends BaseNewsFragment implements ValueListener {

	/**
	 * Delay in milliseconds before InitViewRunnable runs on the channels that defer web view setup
	 * in onCreateView.
	 */
	private static final int FIRST_FRAME_TIME = 100;
	/**
	 * Delay in milliseconds before RefreshRunnable runs on the channels that defer initNewsState
	 * and displayNews.
	 */
	private static final int INFO_FRAME_TIME = 500;
	/**
	 * Delay in milliseconds between handling message 1003 and running EmptyListCheckRunnable.
	 */
	private static final int APP_OFFLINE_FRAME_TIME = 2000;

	/**
	 * Set once the share bar has been built, so setupShareButtons adds it at most once; onResume
	 * also reads it to show the share layout again.
	 */
	private boolean relatedLoaded = false;
	/**
	 * Guards showRelatedNews against rendering the related list twice; clearRelatedViews resets it
	 * so the list can be built again.
	 */
	private boolean relatedShowing = false;

	/**
	 * Set by updateAdVisibility; onResume restores the share and related layouts only after it is
	 * true.
	 */
	private boolean adLoaded = false;

	protected boolean enabled = true;

	View.OnClickListener clickListener = new DetailOpenClickListener(this);
	AsyncImageView coverImage;

	/**
	 * Holds the upack header of the detail response when the fragment was opened with from == 4,
	 * and is empty otherwise. onPause passes it to reportDetailPercent and then clears it.
	 */
	String pendingRelatedId = "";
	protected int from;
	protected NewsItem news;

	/**
	 * Packs every constructor input into the arguments bundle, so onCreate can read them back
	 * after the system recreates the fragment.
	 */
	public static NewsDetailFragment newInstance(final NewsItem news, final ONewsScenario scenario, final int from,
			final String relatedId, final String relatedUpack) {
		NewsDetailFragment fragment = new NewsDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable(KEY_OF_SCENARIO, scenario);
		args.putInt(KEY_OF_FROM, from);
		args.putSerializable(KEY_OF_NEWS, news);
		args.putString(KEY_OF_RELATED_CONTENTID, relatedId);
		args.putString(KEY_OF_RELATED_UPACK, relatedUpack);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Related items that trackReadProgress judged as scrolled into view, keyed by content id so
	 * each one is recorded only once. onPause drains it through drainNewsValues.
	 */
	private Map<String, NewsItem> shownRelatedMap = new HashMap<String, NewsItem>();
	/**
	 * Related items the user tapped, keyed by content id so repeated taps on the same item add
	 * nothing. onPause drains it as well.
	 */
	Map<String, NewsItem> clickedRelatedMap = new HashMap<String, NewsItem>();
	/**
	 * Items used for the read-progress visibility check; their list order decides which item
	 * counts as shown first as the reader nears the end.
	 */
	List<NewsItem> relatedNewsItems = new ArrayList<NewsItem>();

	NewsOnePageDetailActivity detailActivity;
	protected View bottomBar;

	protected LinearLayout relatedLayout;
	protected LinearLayout relatedContainer;

	View.OnClickListener relatedClickListener = new CommentClickListener(this);
	List<NewsItem> relatedNewsList;

	String referrer = "";
	String sourceTag = "";

	DetailWebview mWebView;
	String newsId;
	protected int webViewOffset;

	private boolean readReported = false;
	private int pageUnit = -1;
	private int readPercent = -1;
	private boolean relatedAdReady = false;
	private RelativeLayout toolbarView;
	private Bundle savedState;
	int scrollPosition;
	private LinearLayout webContainer;

	private NewsWebController webViewPool;

	private String relatedUpack;

	protected String relatedContentId;

	boolean hasRelatedAd = false;
	boolean isFromList;

	/**
	 * Fills adContainer, but only when the fragment is in list mode (isFromList) and the network
	 * is up. Otherwise only the background colour is refreshed.
	 */
	void renderBottomAd(final LayoutInflater inflater) {
		boolean connected = NetworkUtils.isNetworkAvailable(getActivity());
		if (isFromList && connected) {
			Map<String, String> map = new HashMap<String, String>();
			new StringBuilder("cpid").append(news.getCpId());
			Logger.info();
			new StringBuilder("newsid").append(news.getContentId());
			Logger.info();
			map.put("cpid", news.getCpId());
			map.put("newsid", news.getContentId());

			// On channel1018 with offline mode on, a push-mode value of 1 together with a disabled
			// target package shows a local promotional banner instead of a rendered banner ad.
			// Every other case asks NativeAdViewFactory for a banner.
			if (NewsSdk.INSTAMCE.isChannel1018() && NewsSdk.INSTAMCE.isOfflineEnabled()) {
				if (1 == NewsSdk.getPushMode(NewsSdk.INSTAMCE.getContext())
						&& !DeviceUtils.isPackageEnabled(getActivity(), "com.mobilesrepublic.appy")) {
					View banner = inflater.inflate(NewsResources.ResLayout.ad_banner, adContainer, true);
					AsyncImageView bannerImage = (AsyncImageView) banner.findViewById(NewsResources.ResId.ad_banner_image);
					// 推广图只在前三张中随机选择
					int index = Math.abs((int) System.currentTimeMillis() % AppConstants.sampleImageUrls.length);
					// The time is cast to int, which can turn out negative, so the remainder is
					// passed through Math.abs. Any index above 2 falls back to 0. For example,
					// with five URLs an index of 3 or 4 becomes 0, so only slots 0 to 2 are ever
					// loaded.
					int imageIndex = 2 < index ? 0 : index;
					bannerImage.loadImage(AppConstants.sampleImageUrls[imageIndex]);
					banner.setOnClickListener(relatedClickListener);
				} else {
					NativeAdViewFactory.getInstance().renderBannerAd(adContainer, map);
				}
			} else {
				NativeAdViewFactory.getInstance().renderBannerAd(adContainer, map);
			}

			// Whether the renderer actually added a child view decides hasRelatedAd. Both branches
			// then refresh the ad visibility.
			if (adContainer.getChildCount() > 0) {
				hasRelatedAd = true;
				updateAdVisibility();
			} else {
				hasRelatedAd = false;
				updateAdVisibility();
			}
		}
		applyBackgroundColor();
	}

	/**
	 * Records a tapped related item once per content id. A null item is ignored.
	 */
	void recordRelatedClick(final NewsItem newsItem) {
		if (newsItem != null && !clickedRelatedMap.containsKey(newsItem.getContentId())) {
			clickedRelatedMap.put(newsItem.getContentId(), newsItem);
			if (Logger.enabled) {
				String.format("关联点击新闻id  %s", newsItem.getContentId());
				Logger.debug();
			}
		}
	}

	/**
	 * Callback for a finished DetailRequest. The result is applied only while the web view still
	 * holds the same content id, so a reply that arrives after the pooled view has moved on to
	 * another item does not overwrite it.
	 */
	void onDetailLoaded(final NewsItem loaded, final LoadResult response) {
		String contentId = loaded.getContentId();
		if (getWebView() != null && getWebView().getNewsItem().getContentId().equals(contentId)) {
			news.setBody(loaded.getBody());
			news.setBodyImages(loaded.getBodyImages());
			news.setHeadImage(loaded.getHeadImage());
			news.setTitle(loaded.getTitle());
			news.setSummary(loaded.getSummary());
			news.setOriginalUrl(loaded.getOriginalUrl());
			news.setImages(loaded.getImages());
			news.setSource(loaded.getSource());
			news.setPubTime(loaded.getPubTime());
			news.setDisplay(loaded.getDisplay());
			news.setType(loaded.getType());
			news.setContentType(loaded.getContentType());
			news.setCpack(loaded.getCpack());
			news.setCategories(loaded.getCategories());
			news.setKeywords(loaded.getKeywords());
			news.setAction(loaded.getAction());
			news.setCpId(loaded.getCpId());
			// Keeps a URL that was already set and takes the loaded one only when none is present.
			if (TextUtils.isEmpty(news.getUrl())) {
				news.setUrl(loaded.getUrl());
			}
			getWebView().setNewsItem(news);

			// from == 4 is the mode in which displayNews asks for remote data. Here the response
			// header's upack is kept for reporting and passed on to the hosting activity.
			if (from == 4) {
				pendingRelatedId = response.newsResponse.getHeader().getUpack();
				if (detailActivity != null) {
					detailActivity.setPushId(response.newsResponse.getHeader().getUpack());
					detailActivity.setNewsContent(news.getAction());
				}
				NewsActions.reportCardUpack(pendingRelatedId, news);
			} else {
				pendingRelatedId = "";
			}
			// Posting the runnable defers the display step to the handler's queue instead of
			// running it inside this callback.
			handler.post(new DetailShowRunnable(this));
		} else {
			// On a content id mismatch, or when the web view is gone, the loaded data is dropped
			// and TaskDispatcher.clearAll is called.
			TaskDispatcher.clearAll();
			Logger.debug();
		}
	}

	/**
	 * Passes the value to the host activity only while that activity is still present and is a
	 * NewsOnePageDetailActivity.
	 */
	void forwardToActivity(final String value) {
		if (!isActivityGone()) {
			FragmentActivity activity = getActivity();
			if (activity instanceof NewsOnePageDetailActivity) {
				((NewsOnePageDetailActivity) activity).setNewsContent(value);
			}
		}
	}

	/**
	 * Renders the related list once, and only when the list is non-empty and WebViewPoolManager
	 * reports no free slot; otherwise the related section is hidden and relatedShowing is reset.
	 */
	synchronized void showRelatedNews(final List<NewsItem> newsList) {
		if (newsList != null && newsList.size() > 0 && !relatedShowing && !WebViewPoolManager.getInstance().hasFreeSlot()) {
			relatedShowing = true;

			relatedNewsList = newsList;
			relatedContainer.setOrientation(LinearLayout.VERTICAL);

			// The first card gets its own click listener and is followed directly by a divider and
			// by the related ads, so any ad sits between the first card and the rest.
			NewsItem firstItem = newsList.get(0);
			View first = new NewsItemCardView(NewsSdk.INSTAMCE.getContext(), firstItem,
					isFromList, false);

			first.setOnClickListener(new NewsItemClickListener(this, firstItem));
			relatedContainer.addView(first);

			relatedContainer.addView(View.inflate(NewsSdk.INSTAMCE.getContext(), NewsResources.ResLayout.divider_line, null));
			ContentReporter.reportImpression(getActivity(), 5, news);
			showRelatedAds();

			// Dividers go between the remaining cards, and one trailing divider is added when
			// there are two or more items. With three items the order is: card, divider, ads,
			// card, divider, card, divider.
			for (int i = 1; i < newsList.size(); i++) {
				NewsItem item = newsList.get(i);
				View itemView = new NewsItemCardView(NewsSdk.INSTAMCE.getContext(), item,
						isFromList, false);
				itemView.setOnClickListener(new NewsItemTapListener(this, item));
				relatedContainer.addView(itemView);

				if (i != newsList.size() - 1) {
					relatedContainer.addView(View.inflate(NewsSdk.INSTAMCE.getContext(),
							NewsResources.ResLayout.divider_line, null));
				}
			}

			if (1 < newsList.size()) {
				relatedContainer.addView(View.inflate(NewsSdk.INSTAMCE.getContext(),
						NewsResources.ResLayout.divider_line, null));
			}
			relatedLayout.setVisibility(View.VISIBLE);

		} else {
			relatedLayout.setVisibility(View.GONE);
			relatedShowing = false;
		}
	}

	/**
	 * Shares the title and the web view's share text through ShareHelper to the package passed in.
	 */
	void shareDetail(final String pkg) {
		ShareHelper.shareContent(NewsSdk.INSTAMCE.getContext(), pkg, news.getTitle(), getWebView().getShareText(), "");
	}

	void showNormalMessage(final String message) {
		if (detailActivity != null) {
			detailActivity.showMessage(message);
		}
	}

	/**
	 * Sets NewsOnePageDetailActivity.sPaused before leaving for the browser, then marks the task
	 * as opened after the URL has been handed to BrowserHelper.
	 */
	void openInBrowser(final String url) {
		NewsOnePageDetailActivity.sPaused = true;
		BrowserHelper.openUrl(NewsSdk.INSTAMCE.getContext(), url, news.getTitle(), getWebView().getNewsUrl(), "");
		TaskDispatcher.markOpened();
	}

	/**
	 * Binds the current news item to a web view, creating one from the pool if none is held yet.
	 * It also resets the pending upack and reads the stored font size, which displayNews later
	 * applies.
	 */
	final void initNewsState() {
		getClass().getSimpleName();
		Logger.trace();

		newsId = news.getContentId();
		if (getWebView() == null) {
			createWebView();
		}
		getWebView().setNewsItem(news);

		pendingRelatedId = "";
		webViewOffset = SdkPreferences.getInstance(NewsSdk.INSTAMCE.getContext()).getFontSize();

	}

	/**
	 * Loads related items for this article through an ActionRequest built from the scenario type.
	 * ListLoadCallback runs the request and delivers the result.
	 */
	final void fetchRelatedInfo() {
		ActionRequest actionReq = new ActionRequest(ONewsScenario.createSimple(scenario.getType()));

		ListLoadCallback callback = new ListLoadCallback(this);
		callback.execute(new LoadRequest[] { actionReq.createRequest(news.getContentId(), scenario.getType()) });
	}

	final void applyBackgroundColor() {
		adContainer.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.detail_background));
	}

	/**
	 * Both branches mark the ad as loaded and make the container visible. An impression of type 4
	 * is reported only when an ad is present and the same channel, offline and push-mode
	 * conditions as in renderBottomAd pick the local banner.
	 */
	final void updateAdVisibility() {
		// 强制显示
		if (hasRelatedAd) {
			adLoaded = true;

			if (NewsSdk.INSTAMCE.isChannel1018() && NewsSdk.INSTAMCE.isOfflineEnabled()) {
				if (1 == NewsSdk.getPushMode(NewsSdk.INSTAMCE.getContext())
						&& !DeviceUtils.isPackageEnabled(getActivity(), "com.mobilesrepublic.appy")) {
					ContentReporter.reportImpression(getActivity(), 4, news);
				}
			}
		} else {
			adLoaded = true;
			adContainer.setVisibility(View.VISIBLE);
		}
		adContainer.setVisibility(View.VISIBLE);
	}

	protected LinearLayout relatedAdLayout;
	protected RelativeLayout adContainer;
	protected View headerView;

	/**
	 * Converts the scroll position into a read percentage and marks related items as seen. It also
	 * flushes TaskDispatcher once when the reader reaches the end of the page. It returns early
	 * before layout, when either the web view or the scroll view is missing.
	 */
	private void trackReadProgress() {
		if (null == getWebView() || null == scrollView) {
			return;
		}

		int webviewHeight = getWebView().getContentHeight();
		// getContentHeight is in unscaled units, so it is multiplied by the scale to compare
		// against scroll pixels.
		float webViewPageHeight = webviewHeight * getWebView().getScale();
		// scroll 不为负数
		int scroll = scrollView.getScrollY();
		int screenHeight = LayoutUtils.getScreenHeight();

		// Once 100 percent is reached, later scrolls change nothing.
		if (readPercent >= 100) {
			return;
		}

		float scrollBottom = scroll + screenHeight;
		if (webViewPageHeight != 0) {
			if (pageUnit <= 0) {
				// pageUnit is computed once and splits the content into units. For example, a
				// content height of 2020 gives 2020 / 101 = 20 units.
				pageUnit = webviewHeight / 101;
			}

			// curPercent计算当前读到了第几个单位
			int curPercent = (int) (scrollBottom * 100f / webViewPageHeight);

			// 检查关联新闻是否可以被展示
			if (readPercent < curPercent && curPercent <= 100) {
				readPercent = curPercent;

				int relatedSize = relatedNewsItems.size();
				// 真实的百分比（已经按照关联展示进行了分版）
				int readUnits = (int) (readPercent * pageUnit * 1.0f / 100);
				if (readUnits >= pageUnit - relatedSize) {
					for (int index = 0; index < relatedSize; index++) {
						if (readUnits >= pageUnit - relatedSize + index) {
							NewsItem newsItem = relatedNewsItems.get(index);
							if (newsItem != null && !shownRelatedMap.containsKey(newsItem.getContentId())) {
								shownRelatedMap.put(newsItem.getContentId(), newsItem);
								if (Logger.enabled) {
									String.format("关联展示新闻id  %s", newsItem.getContentId());
									Logger.debug();
								}
							}
						}
					}
				}
			}

			// The end of the page counts as reached within 150 pixels of the bottom. In the
			// example above, 3030 - 3000 = 30, so it is reached.
			boolean reached = (webViewPageHeight - scrollBottom <= 150);
			if (reached && !readReported) {
				boolean visibleEnough = false;
				View maskView = adContainer;
				if (maskView != null && maskView.getVisibility() == View.VISIBLE && maskView.getParent() != null) {
					boolean alphaShowN = true;
					if (Build.VERSION.SDK_INT >= 11) {
						alphaShowN = maskView.getAlpha() > 0.9f ? true : false;
					}
					if (alphaShowN) {
						Rect rect = new Rect();
						if (maskView.getGlobalVisibleRect(rect)) {
							// The container counts as visible enough when its on-screen area is at
							// least visibleRatio (10 percent) of its full area. The flush below
							// runs only when that test fails, and only once, because readReported
							// is set.
							visibleEnough = rect.width() * rect.height() < (double) (maskView.getWidth() * maskView.getHeight())
									* visibleRatio ? false : true;
						}
					}
				}
				if (!visibleEnough && !readReported) {
					TaskDispatcher.flush();
					readReported = true;
				}
			}
		}
	}

	/**
	 * Asks NativeAdViewFactory to append list ads to the related container. The container already
	 * holds the first card and a divider, so three or more children after rendering means an ad
	 * was added, when the container started empty.
	 */
	private synchronized void showRelatedAds() {
		Map<String, String> map = new HashMap<String, String>();
		new StringBuilder("cpid").append(news.getCpId());
		Logger.info();
		new StringBuilder("newsid").append(news.getContentId());
		Logger.info();
		map.put("cpid", news.getCpId());
		map.put("newsid", news.getContentId());

		NativeAdViewFactory.getInstance().renderListAd(relatedContainer, map);
		if (3 <= relatedContainer.getChildCount()) {
			relatedAdReady = true;
		} else {
			relatedAdReady = false;
		}
	}

	/**
	 * Empties the related container and allows showRelatedNews to render again.
	 */
	final synchronized void clearRelatedViews() {
		relatedContainer.removeAllViews();
		relatedShowing = false;
	}

	/**
	 * Handler for the delayed steps of the detail page. It holds the fragment through a
	 * WeakReference, so a queued message does not keep the fragment reachable, and it skips all
	 * work once the fragment has been collected.
	 */
	public final class DetailHandler extends Handler {

		private final WeakReference<NewsDetailFragment> activityRef;

		public DetailHandler(final NewsDetailFragment fragment) {
			activityRef = new WeakReference<NewsDetailFragment>(fragment);
		}

		@SuppressWarnings("unchecked")
		@Override
		public final void handleMessage(final Message msg) {
			NewsDetailFragment fragment = activityRef.get();

			if (fragment != null) {
				switch (msg.what) {
				// Message 1002 carries the related list in obj. A null obj is ignored.
				case 1002: {
					if (msg.obj != null) {
						List<NewsItem> relatedNews = (List<NewsItem>) msg.obj;
						fragment.showRelatedNews(relatedNews);
					}
					break;
				}
				// Message 1003 is sent one second after scheduleHandlerMessage. It updates the
				// read-source line when an original URL exists, builds the share bar, requests
				// related items and shows the ad area. Two seconds later it runs
				// EmptyListCheckRunnable.
				case 1003: {
					if (!TextUtils.isEmpty(news.getOriginalUrl())) {
						webViewHelper.updateReadSource();
					}

					setupShareButtons();
					fetchRelatedInfo();

					if (adContainer != null) {
						adContainer.setVisibility(View.VISIBLE);
					}

					handler.postDelayed(new EmptyListCheckRunnable(NewsDetailFragment.this), APP_OFFLINE_FRAME_TIME);
					break;
				}
				default: {
					break;
				}
				}

			}
			super.handleMessage(msg);
		}
	}

	protected DetailHandler handler;

	/**
	 * Uses a separate toolbar colour when the article has a head image. Nothing happens before
	 * setToolbarView has supplied the view.
	 */
	private void updateToolbarBackground() {
		if (toolbarView != null) {
			if (news.hasHeadImage()) {
				toolbarView.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.toolbar_with_image));
			} else {
				toolbarView.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.toolbar_default));
			}
		}
	}

	/**
	 * Sets the three toolbar icons to their day drawables. toolbarView must be non-null when this
	 * is called.
	 */
	private void setDayIcons() {
		ImageView settingImg = (ImageView) toolbarView.findViewById(NewsResources.ResId.toolbar_setting);
		settingImg.setImageResource(NewsResources.ResDrawable.ic_setting_day);

		ImageView fontImg = (ImageView) toolbarView.findViewById(NewsResources.ResId.toolbar_font);
		fontImg.setImageResource(NewsResources.ResDrawable.ic_font_day);

		ImageView shareImg = (ImageView) toolbarView.findViewById(NewsResources.ResId.toolbar_share);
		shareImg.setImageResource(NewsResources.ResDrawable.ic_share_day);
	}

	/**
	 * Sets the same three icons to their night drawables. It has the same non-null requirement as
	 * setDayIcons.
	 */
	private void setNightIcons() {
		ImageView settingImg = (ImageView) toolbarView.findViewById(NewsResources.ResId.toolbar_setting);
		settingImg.setImageResource(NewsResources.ResDrawable.ic_setting_night);

		ImageView fontImg = (ImageView) toolbarView.findViewById(NewsResources.ResId.toolbar_font);
		fontImg.setImageResource(NewsResources.ResDrawable.ic_font_night);

		ImageView shareImg = (ImageView) toolbarView.findViewById(NewsResources.ResId.toolbar_share);
		shareImg.setImageResource(NewsResources.ResDrawable.ic_share_night);
	}

	/**
	 * Chooses the icon set from the head image and the night-mode flag, and shows or hides the
	 * toolbar divider to match.
	 */
	private void updateIcons() {
		if (toolbarView != null) {
			if (news.hasHeadImage()) {
				setDayIcons();
				toolbarView.findViewById(NewsResources.ResId.toolbar_divider).setVisibility(View.GONE);
			} else {
				if (NewsSdk.INSTAMCE.isNightModeOn()) {
					setDayIcons();
				} else {
					setNightIcons();
					toolbarView.findViewById(NewsResources.ResId.toolbar_divider).setVisibility(View.VISIBLE);
				}

			}
		}
	}

	/**
	 * Builds the share bar once, when NewsSdk.defaultInstance is enabled. Without an original URL,
	 * the share layout's margins are zeroed.
	 */
	private synchronized void setupShareButtons() {
		if (NewsSdk.defaultInstance.isEnabled() && !relatedLoaded) {
			try {
				relatedAdLayout.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(news.getOriginalUrl())) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(relatedAdLayout.getLayoutParams());
					params.setMargins(0, 0, 0, 0);
					relatedAdLayout.setLayoutParams(params);
				}
				// The flag is set before inflating, so the bar is not built again even if
				// inflation runs out of memory, which the catch below absorbs.
				relatedLoaded = true;
				new VisibilityHelper();
				LinearLayout shareBar = (LinearLayout) View.inflate(NewsSdk.INSTAMCE.getContext(),
						NewsResources.ResLayout.share_bar, null);
				VisibilityHelper.setVisibility(shareBar, View.GONE);
				ImageView moreView = (ImageView) shareBar.findViewById(NewsResources.ResId.share_more);

				// 仅显示已安装应用的分享按钮
				if (DeviceUtils.isPackageEnabled(NewsSdk.INSTAMCE.getContext(), "com.facebook.katana")) {
					ImageView shareView = (ImageView) shareBar.findViewById(NewsResources.ResId.share_facebook);
					shareView.setVisibility(View.VISIBLE);
					shareView.setOnClickListener(new FacebookShareClickListener(this));
				}
				if (DeviceUtils.isPackageEnabled(NewsSdk.INSTAMCE.getContext(), "com.twitter.android")) {
					ImageView shareView = (ImageView) shareBar.findViewById(NewsResources.ResId.share_twitter);
					shareView.setVisibility(View.VISIBLE);
					shareView.setOnClickListener(new TwitterShareClickListener(this));
				}
				if (DeviceUtils.isPackageEnabled(NewsSdk.INSTAMCE.getContext(), "com.whatsapp")) {
					ImageView shareView = (ImageView) shareBar.findViewById(NewsResources.ResId.share_whatsapp);
					shareView.setVisibility(View.VISIBLE);
					shareView.setOnClickListener(new WhatsAppShareListener(this));
				}
				if (DeviceUtils.isPackageEnabled(NewsSdk.INSTAMCE.getContext(), "com.bsb.hike")) {
					ImageView shareView = (ImageView) shareBar.findViewById(NewsResources.ResId.share_hike);
					shareView.setVisibility(View.VISIBLE);
					shareView.setOnClickListener(new HikeShareListener(this));
				}
				if (DeviceUtils.isPackageEnabled(NewsSdk.INSTAMCE.getContext(), "com.google.android.apps.plus")) {
					ImageView shareView = (ImageView) shareBar.findViewById(NewsResources.ResId.share_google_plus);
					shareView.setVisibility(View.VISIBLE);
					shareView.setOnClickListener(new GooglePlusShareListener(this));
				}
				VisibilityHelper.setVisibility(shareBar, View.VISIBLE);
				moreView.setOnClickListener(new MoreShareListener(this));
				relatedAdLayout.addView(shareBar);
				relatedAdLayout.setVisibility(View.VISIBLE);
			} catch (OutOfMemoryError e) {
			}
		}
	}

	/**
	 * Change in scroll position since the previous callback. It is positive while scrolling down
	 * and drives how far the toolbar slides.
	 */
	int scrollDelta = 0;
	int lastScrollY = 0;

	/**
	 * Fraction of the ad container's area that must be on screen for trackReadProgress to treat it
	 * as visible.
	 */
	private float visibleRatio = 0.1f;

	/**
	 * Scroll listener set on the ObservableScrollView in onCreateView. It runs read tracking on
	 * every change; the toolbar effects run only when a toolbar is attached and
	 * NewsSdk.isActionBarHidden is true.
	 */
	@Override
	public final void onValueChanged(final int scrollY) {
		scrollPosition = scrollY;
		trackReadProgress();

		if (toolbarView != null && NewsSdk.isActionBarHidden()) {
			if (news.hasHeadImage()) {
				int toolbarBgColor;
				if (toolbarView != null) {
					ColorDrawable colorDrawable = (ColorDrawable) toolbarView.getBackground();
					toolbarBgColor = colorDrawable.getColor();
				} else {
					toolbarBgColor = UiUtils.getColor2(NewsResources.ConfigKeys.toolbar_default);
				}

				// The toolbar fades in as the cover scrolls away. For example, with a 600 px
				// cover, a 150 px toolbar and 8 dp equal to 24 px, the span is 474. At scrollY 237
				// the ratio is 0.5, giving an alpha of (int)(127.5) = 127, which is placed in the
				// top byte over the toolbar's own RGB.
				float offsetRatio = Math.min(
						1.0f, (float) scrollY
								/ (coverImage.getHeight() - toolbarView.getHeight() + LayoutUtils.dpToPx(8)));
				toolbarView.setBackgroundColor(((Math.min(255, Math.max(0, (int) (offsetRatio * 255)))) << 24)
						+ (toolbarBgColor & 0x00ffffff));
				// Past a ratio of 0.1 the icons switch to the night set, so they stay readable on
				// the now opaque bar.
				if (0.1 < offsetRatio) {
					setNightIcons();
				} else {
					setDayIcons();
				}
			}

			// Moving the cover by half the scroll distance gives a parallax effect.
			ViewHelper.setTranslationY(coverImage, scrollY / 2);
			scrollDelta = scrollY - lastScrollY;

			// Scrolling down past the cover (or past the toolbar height when there is no head
			// image) slides the toolbar up by the scroll delta, clamped at minus its height.
			if ((((scrollY >= coverImage.getHeight() - toolbarView.getHeight() + 10 && news.hasHeadImage())) || (scrollY > toolbarView
					.getHeight() && !news.hasHeadImage()))
					&& ViewHelper.getTranslationY(toolbarView) >= -toolbarView.getHeight() && scrollDelta > 0) {
				if (-toolbarView.getHeight() <= ViewHelper.getTranslationY(toolbarView) - scrollDelta) {
					if (news.hasHeadImage()) {
						toolbarView.findViewById(NewsResources.ResId.toolbar_divider).setVisibility(View.VISIBLE);
					}
					ViewHelper.setTranslationY(toolbarView, ViewHelper.getTranslationY(toolbarView) - scrollDelta);
				} else {
					ViewHelper.setTranslationY(toolbarView, -toolbarView.getHeight());
				}
			} else if (ViewHelper.getTranslationY(toolbarView) <= 0 && scrollDelta < 0) {
				if (0 >= ViewHelper.getTranslationY(toolbarView) - scrollDelta) {
					if (news.hasHeadImage()) {
						toolbarView.findViewById(NewsResources.ResId.toolbar_divider).setVisibility(View.VISIBLE);
					}
					ViewHelper.setTranslationY(toolbarView, ViewHelper.getTranslationY(toolbarView) - scrollDelta);
				} else {
					ViewHelper.setTranslationY(toolbarView, 0);

					if (news.hasHeadImage()) {
						toolbarView.findViewById(NewsResources.ResId.toolbar_divider).setVisibility(View.GONE);
					}
				}
			}

			lastScrollY = scrollY;
		}
	}

	public final void setToolbarView(RelativeLayout toolbarView) {
		this.toolbarView = toolbarView;
	}

	/**
	 * Schedules message 1003 one second from now on the fragment's handler, which must already
	 * exist.
	 */
	protected final void scheduleHandlerMessage() {
		handler.sendEmptyMessageDelayed(1003, 1000L);
	}

	/**
	 * Reapplies the day or night colours to the ad container, the web view content, the header
	 * text, every related card, the toolbar icons and the toolbar background.
	 */
	@Override
	protected final void onNightModeChanged(final NightModeChangedEvent nightMode) {
		super.onNightModeChanged(nightMode);

		applyBackgroundColor();
		if (null != webViewHelper) {
			webViewHelper.setDefineMode2(NewsSdk.INSTAMCE.isNightModeOn());
		}
		if (headerView != null) {
			headerView.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.detail_background));
			TextView sourceView = (TextView) headerView.findViewById(NewsResources.ResId.header_source);
			sourceView.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.header_text));
		}

		if (relatedContainer != null) {
			int count = relatedContainer.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = relatedContainer.getChildAt(i);
				if (view instanceof NewsItemCardView) {
					((NewsItemCardView) view).applyTextColors();
				}
			}
		}
		updateIcons();
		updateToolbarBackground();
	}

	/**
	 * 刷新WebView页面.
	 * 
	 * @param event
	 *            收到的事件
	 */
	@Override
	public void dispatchEvent(final Event event) {
		// Events are dropped once the activity is gone or before webViewHelper exists.
		// webViewHelper is created in onCreateView, directly or after a delay on some channels.
		if (isActivityGone() || webViewHelper == null) {
			return;
		}

		if (event instanceof SetImageEvent) {
			SetImageEvent imgEvent = (SetImageEvent) event;
			// 压缩过的缓存图片优先
			if (imgEvent.isCache()) {
				webViewHelper.scheduleDownloadImage(imgEvent.getImgSrc(), imgEvent.getCallbackDom());
			} else {
				webViewHelper.scheduleImageLoad(imgEvent.getImgSrc(), imgEvent.getCallbackDom());
			}
		} else if (event instanceof SetFontStyleEvent) {
			webViewHelper.setFontSize(((SetFontStyleEvent) event).getFontStyle());
		} else if (event instanceof SetRelatedEvent) {
			webViewHelper.updateRelatedNews(((SetRelatedEvent) event).getNews());
		} else if (event instanceof DisplayNewsEvent) {
			if (null != webViewPool) {
				displayNews(((DisplayNewsEvent) event).getNews());
			}
		} else if ((event instanceof DisplayAdEvent) || (event instanceof AdPoolReadyPush)) {
			if (!hasRelatedAd) {
				handler.post(new InflateRunnable(this));
			}
		} else if (event instanceof AdPoolReadyAlert) {
			// handle ad ready event
			if ((null != getActivity()) && !(relatedAdReady)) {
				handler.post(new TitleShowRunnable(this));
			}
		} else if (event instanceof SetWebViewHeightEvent) {
			if (getWebView() != null) {
				final int height = ((SetWebViewHeightEvent) event).getHeight();
				// The event height is in CSS pixels, so it is scaled by display density after
				// adding one. For example, a height of 999 at density 2 gives 2000 px, at full
				// screen width.
				getWebView().setLayoutParams(
						new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, ((int) ((height + 1) * getResources()
								.getDisplayMetrics().density))));
			}
		} else if (event instanceof NightModeChangedEvent) {
			onNightModeChanged((NightModeChangedEvent) event);
		}
	}

	/**
	 * 刷新WebView页面.
	 * 
	 * @param changedItem
	 *            内容实体对象
	 */
	protected void displayNews(final NewsItem changedItem) {
		// Runs only for the item this fragment shows. For another item nothing happens, and when
		// the web view has not loaded yet the item is reported to TaskDispatcher instead.
		if (news.getContentId().equals(changedItem.getContentId())) {
			getClass().getSimpleName();
			Logger.trace();
			if (getWebView() != null && getWebView().isLoaded()) {
				webViewHelper.setDefineMode2(NewsSdk.INSTAMCE.isNightModeOn());

				if (!(NewsSdk.INSTAMCE.isChannel1012() || NewsSdk.INSTAMCE.isChannel1023())) {
					webViewHelper.showNewDiv(false);
				}
				// Above API 18, outside channel1012 and channel1023, the title and font size are
				// applied here. The new div is then shown later through PagerEnableRunnable after
				// 500 ms; on other versions or on those channels all three steps run at once.
				if (Build.VERSION.SDK_INT > 18 && !(NewsSdk.INSTAMCE.isChannel1012() || NewsSdk.INSTAMCE.isChannel1023())) {
					webViewHelper.updateTitle();
					webViewHelper.setFontSize(webViewOffset);
				}

				bottomBar.setVisibility(View.GONE);

				TaskDispatcher.setFlag(false);

				getClass().getSimpleName();
				Logger.trace();

				updateToolbarBackground();
				updateIcons();

				webViewHelper.setLanguage2();

				if (!(NewsSdk.INSTAMCE.isChannel1012() || NewsSdk.INSTAMCE.isChannel1023())) {
					if (Build.VERSION.SDK_INT > 18 && !(NewsSdk.INSTAMCE.isChannel1012() || NewsSdk.INSTAMCE.isChannel1023())) {
						handler.postDelayed(new PagerEnableRunnable(this), 500L);
					} else {
						webViewHelper.setFontSize(webViewOffset);
						webViewHelper.updateTitle();
						webViewHelper.showNewDiv(true);
					}
				} else {
					webViewHelper.showNewDiv(true);
					webViewHelper.setFontSize(webViewOffset);
					webViewHelper.updateTitle();
				}

				webViewHelper.setShowImages(isFromList);

				new StringBuilder("setHtml isArticleReady=").append(getWebView().hasTitleOnly());
				Logger.debug();

				// When hasTitleOnly is true, only image click handlers are added and no request is
				// made. Otherwise a DetailRequest for newsId is sent, in remote mode when from ==
				// 4, and the web view is stamped with the request time.
				if (getWebView() != null && getWebView().hasTitleOnly()) {
					webViewHelper.addImageClickListener2();
				} else {
					DetailRequest request = new DetailRequest(scenario);
					request.getIds().add(newsId);

					if (from == 4) {
						request.setRemoteMode();
					}
					if (getWebView() != null) {
						getWebView().dataTimestamp = System.currentTimeMillis();
					}
					DetailLoadCallback callback = new DetailLoadCallback(this);
					callback.execute(new DetailRequest[] { request });
				}
			} else {
				TaskDispatcher.reportItem(changedItem);
			}
		}
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Returns the web view bound in createWebView. It is null before that, if the pool gave none,
	 * and after onDetach.
	 */
	protected DetailWebview getWebView() {
		getClass().getSimpleName();
		new StringBuilder(" mWebView = ").append(mWebView);
		Logger.trace();
		return mWebView;
	}

	/**
	 * Adds the web view to webContainer at full width only if it has no parent yet, so calling it
	 * twice does not add it twice.
	 */
	public final void attachWebView() {
		getClass().getSimpleName();
		Logger.trace();
		if ((getWebView() != null) && (((ViewGroup) getWebView().getParent() == null))) {
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			webContainer.addView(getWebView(), lp);
			Logger.debug();
		}
	}

	/**
	 * Takes the web view held by the pool entry acquired in onCreateView. webViewPool must be set
	 * first.
	 */
	protected void createWebView() {
		Logger.trace();
		mWebView = webViewPool.getWebView();
		if (mWebView != null)
			Logger.debug();
	}

	ObservableScrollView scrollView;

	public final ObservableScrollView getScrollView() {
		return scrollView;
	}

	public final boolean isSpecialNews() {
		return news.hasHeadImage();
	}

	WebViewHelper webViewHelper;

	/**
	 * Argument keys shared by newInstance, onCreate, onPause and onResume.
	 */
	private static final String KEY_OF_SCENARIO = ":scenario";

	private static final String KEY_OF_FROM = ":from";

	private static final String KEY_OF_NEWS = ":news";

	private static final String KEY_OF_RELATED_CONTENTID = ":related_contentid";

	private static final String KEY_OF_RELATED_UPACK = ":related_upack";

	/* 以下是Fragment方法定义区域 */

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);

		getClass().getSimpleName();
		Logger.trace();
		if (activity instanceof NewsOnePageDetailActivity) {
			detailActivity = (NewsOnePageDetailActivity) activity;
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Restores the inputs saved by newInstance. news must be non-null, since onCreateView
		// calls hasHeadImage on it directly.
		super.onCreate(savedInstanceState);
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			from = mBundle.getInt(KEY_OF_FROM);
			news = (NewsItem) mBundle.getSerializable(KEY_OF_NEWS);
			scenario = (ONewsScenario) mBundle.getParcelable(KEY_OF_SCENARIO);

			relatedContentId = mBundle.getString(KEY_OF_RELATED_CONTENTID);
			relatedUpack = mBundle.getString(KEY_OF_RELATED_UPACK);
			new StringBuilder("DetailFragment mONews=").append(news);
			Logger.debug();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View root = inflater.inflate(NewsResources.ResLayout.fragment_news_detail, container, false);
		scrollView = (ObservableScrollView) root.findViewById(NewsResources.ResId.detail_scroll_view);
		scrollView.setScrollListener(this);

		headerView = root.findViewById(NewsResources.ResId.detail_header);

		coverImage = (AsyncImageView) root.findViewById(NewsResources.ResId.cover_image);
		coverImage.setDefaultImageResId(NewsResources.ResDrawable.cover_placeholder);

		webContainer = (LinearLayout) root.findViewById(NewsResources.ResId.webview_container);
		adContainer = (RelativeLayout) root.findViewById(NewsResources.ResId.ad_container);

		relatedAdLayout = (LinearLayout) root.findViewById(NewsResources.ResId.share_layout);
		relatedLayout = (LinearLayout) root.findViewById(NewsResources.ResId.related_layout);
		relatedContainer = (LinearLayout) root.findViewById(NewsResources.ResId.related_container);
		bottomBar = root.findViewById(NewsResources.ResId.bottom_bar);

		// List mode (images shown, bottom ad allowed) applies for from == 4 or when the stored
		// preference enables images.
		isFromList = (4 == from) || SdkPreferences.getInstance(getActivity()).isShowImage();

		// The related, share and bottom sections start hidden and are revealed by later handler
		// and loader steps.
		relatedLayout.setVisibility(View.GONE);
		relatedAdLayout.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);

		updateToolbarBackground();
		updateIcons();

		if (news.hasHeadImage()) {
			coverImage.setVisibility(View.VISIBLE);
		} else {
			coverImage.setVisibility(View.GONE);
		}

		// webview处理
		handler = new DetailHandler(this);

		// Without a free pooled web view, the pending tasks are cleared and no view is returned.
		webViewPool = WebViewPoolManager.getInstance().acquireWebView();

		if (webViewPool == null || webViewPool.getWebView() == null) {
			TaskDispatcher.clearAll();
			return null;
		}
		getClass().getSimpleName();
		Logger.trace();

		createWebView();

		// On channel1018, channel1012 and channel1023, attaching the web view is deferred by 100
		// ms and loading by 500 ms. Elsewhere both happen synchronously before the view is
		// returned.
		if ((NewsSdk.INSTAMCE.isChannel1018()) || NewsSdk.INSTAMCE.isChannel1012() || (NewsSdk.INSTAMCE.isChannel1023())) {
			handler.postDelayed(new InitViewRunnable(this), FIRST_FRAME_TIME);
		} else {
			attachWebView();

			handler = new DetailHandler(this);
			webViewHelper = new WebViewHelper(getActivity(), getWebView(), handler);
			coverImage.setOnClickListener(clickListener);
		}

		if ((NewsSdk.INSTAMCE.isChannel1012()) || NewsSdk.INSTAMCE.isChannel1018() || (NewsSdk.INSTAMCE.isChannel1023())) {
			handler.postDelayed(new RefreshRunnable(this), INFO_FRAME_TIME);
		} else {
			// 初始化视图状态
			initNewsState();
			displayNews(news);
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		// Teardown runs inside a try block, so a failure in any step is printed and the remaining
		// steps in this block are skipped.
		try {
			super.onDestroyView();
			if (webViewHelper != null) {
				webViewHelper.cancelPendingImages();
			}
			if (null != webViewPool) {
				webViewPool.resetContent();
			}

			if (null != webViewHelper) {
				webViewHelper.clearContentIfMatch(news.getContentId());
			}
			// Checks the ad renderer only when the web view still holds this fragment's article.
			if (newsId.equals(getWebView().getNewsItem().getContentId())) {
				NativeAdViewFactory.getInstance().checkRenderer();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Logger.debug();

		if (getWebView() != null) {
			getWebView();
		}
	}

	/**
	 * Detaches the web view from its container and destroys it, then calls removeWebView with the
	 * pool entry's pendingHeight.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if (null != getWebView()) {
			try {
				ViewGroup webViewContainer = (ViewGroup) getWebView().getParent();
				if (null != webViewContainer) {
					webViewContainer.removeView(getWebView());
					if (null != mWebView) {
						// 若想最大限度回收里面的内容应调用destory
						mWebView.destroy();
						mWebView = null;
					}
					Logger.debug();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (webViewPool != null) {
			WebViewPoolManager.getInstance().removeWebView(webViewPool.pendingHeight);
		}
	}

	/**
	 * Saves the scroll position into the arguments bundle, then, while enabled, reports the shown
	 * and clicked related items and the read percentage.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Bundle state = getArguments();
		if (state != null) {
			if (null == savedState) {
				savedState = new Bundle();
			}
			savedState.putInt("webViewScrollPosition", scrollPosition);
			state.putBundle("saveState", savedState);
		}

		if (enabled) {
			// drainNewsValues empties both maps' values, so a later pause does not report the same
			// items again.
			NewsActions.removeCardsWithSource(scenario, drainNewsValues(shownRelatedMap),
					drainNewsValues(clickedRelatedMap), referrer, news.getContentId());

			// 更新阅读百分比，上报滑动百分比
			if (readPercent < 0) {
				trackReadProgress();
			}

			LocalServiceSdk.reportDetailPercent(NewsSdk.INSTAMCE.getContext(), news, scenario, from,
					readPercent, pendingRelatedId,
					detailActivity != null ? detailActivity.getDisplayMode() : 0,
					detailActivity != null ? detailActivity.getReadTime() : 0, relatedContentId, relatedUpack);

			pendingRelatedId = "";
		}
	}

	@Override
	public void onResume() {
		// The share layout and related section are shown again only after the ad step has run. The
		// related section stays hidden when no items were tracked.
		super.onResume();
		if (adLoaded) {
			if (relatedLoaded) {
				relatedAdLayout.setVisibility(View.VISIBLE);
			}
			if (relatedShowing) {
				if (relatedNewsItems.size() > 0) {
					relatedLayout.setVisibility(View.VISIBLE);
				} else {
					relatedLayout.setVisibility(View.GONE);
				}
			}
		}

		Bundle state = getArguments();
		// Restores only after an earlier pause in this instance has created savedState. A saved
		// position of 0 scrolls to the top after 600 ms; any other value is posted at once.
		if (state != null && null != savedState) {
			savedState = state.getBundle("saveState");
			scrollPosition = savedState.getInt("webViewScrollPosition", 0);

			if (0 != scrollPosition) {
				scrollView.post(new ScrollToRunnable(this));
			} else {
				scrollView.postDelayed(new ScrollToTopRunnable(this), 600L);
			}
		}
	}

	/**
	 * Copies every non-null value into a new list and sets the entry to null, while the keys stay.
	 * A second call on the same map returns an empty list, and the remaining keys still block
	 * re-adding those content ids.
	 */
	private static List<NewsItem> drainNewsValues(final Map<String, NewsItem> map) {
		List<NewsItem> newsList = new ArrayList<NewsItem>();
		for (Map.Entry<String, NewsItem> entry : map.entrySet()) {
			if (entry.getValue() instanceof NewsItem) {
				newsList.add(entry.getValue());
				entry.setValue(null);
			}
		}
		return newsList;
	}

}
