/*
 * Shows one news article as a scrolling page: a head image, a web view bound from
 * NewsWebController, a banner ad slot and a related-news list. The constructor calls initView,
 * which wires the child views and calls loadContent; when the content isn't ready, a DetailRequest
 * goes through DetailLoadCallback, and onDetailLoaded copies the fetched fields into newsItem and
 * posts a RefreshTask. onEvent routes bus events to image loading, font size, web view height, ad
 * inflation and night mode. Scroll callbacks drive updateReadPercent, which tracks the furthest
 * read percentage and marks related items as shown. onExposed later drains those items and sends
 * the reading reports. The web view reference is a static field shared by every instance and
 * overwritten on each getWebview call.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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
import com.cmcm.newssdk.callback.OnNewsActionListener;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.detail.WebViewHelper;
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
import com.cmcm.newssdk.onews.loader.DetailRequest;
import com.cmcm.newssdk.onews.loader.LoadResult;
import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.loader.ActionRequest;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.util.NetworkUtils;
import com.cmcm.newssdk.onews.report.impression.ContentReporter;
import com.cmcm.newssdk.promo.PromoConfig;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.state.DeviceUtils;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.webview.NewsWebController;
import com.cmcm.newssdk.ui.DetailWebview;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;
import com.cmcm.newssdk.ui.ObservableScrollView;
import com.cmcm.newssdk.ui.view.NewsDetailContainer;
import com.cmcm.newssdk.ui.widget.NewsItemCardView;
import com.cmcm.newssdk.ui.widget.a.ValueListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责展示新闻详情的容器View
 */
public class DetailNativeView extends NewsDetailNativeBaseView implements ValueListener {

	protected View mHeaderView;
	OnNewsActionListener mActionListener;
	AsyncImageView mCoverImage;

	protected RelativeLayout mAdContainer;
	protected LinearLayout mRelatedContainer;
	protected LinearLayout mRelatedListLayout;
    protected LinearLayout mBottomLayout;
    private boolean loaded= false;
	protected NewsItem newsItem;
	String contentId;
	boolean showImages;
	/**
	 * Set once showRelated has added the cards; clearRelated and a repeat showRelated call reset
	 * it.
	 */
	boolean relatedShown= false;
	/**
	 * True once inflateAd left a child in the ad container; onHide and onWindowVisibilityChanged
	 * only change layouts when it is set.
	 */
	boolean adShown= false;
	protected View mBottomDivider;
	protected int sourceType;
	protected String extraTag;
	private String extraInfo;
	protected boolean autoReport = true;
	WebViewHelper webViewHelper;
	private ObservableScrollView scrollView;
	private LinearLayout webContainer;
	protected int fontSize;
	private NewsWebController webController;
	/**
	 * Upack from the detail response when sourceType is 4, otherwise empty; sent with the exposure
	 * reports and reset after the read-percent report.
	 */
	String pendingSource= "";
	List<NewsItem> relatedItems= new ArrayList<NewsItem>();
	/**
	 * Related items keyed by content id, added by updateReadPercent as the reader scrolls and
	 * drained by onExposed.
	 */
	private Map<String, NewsItem> shownItems = new HashMap<String, NewsItem>();
	/**
	 * Related items keyed by content id, added by recordRelatedClick and drained by onExposed.
	 */
	Map<String, NewsItem> clickedItems = new HashMap<String, NewsItem>();
	/**
	 * Related items by position; updateReadPercent marks them shown by index, and onHide shows the
	 * related container only when this list is non-empty.
	 */
	List<NewsItem> pendingRelated= new ArrayList<NewsItem>();
	String cardSource= "";
	String stime;
	String extraSource= "";

	/**
	 * Collects every non-null value and nulls its entry in place, so the keys stay. A second call
	 * on the same map returns an empty list, and containsKey still finds the id, so
	 * recordRelatedClick won't record that item again.
	 */
	private static List<NewsItem> drainValues(Map<String, NewsItem> map) {
		List<NewsItem> ret = new ArrayList<NewsItem>();
		for(Map.Entry<String, NewsItem> item : map.entrySet()) {
			if(item.getValue() instanceof NewsItem) {
				ret.add(item.getValue());
				item.setValue(null);
			}
		}
		return ret;
	}

	/**
	 * Fills the ad slot only when images are shown and the network is up; in every case it ends by
	 * repainting the ad background. When isChannel1018, offline mode and push mode 1 all hold and
	 * the named package isn't enabled, a promo layout is inflated. In every other case the factory
	 * renders a banner.
	 */
	static void inflateAd(DetailNativeView view, LayoutInflater inflater) {
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(view.context);
		if (view.showImages && networkAvailable) {
			Map<String, String> params = new HashMap<String, String>();
			new StringBuilder("cpid").append(view.newsItem.getCpId());
			Logger.logAd();
			new StringBuilder("newsid").append(view.newsItem.getContentId());
			Logger.logAd();
			params.put("cpid", view.newsItem.getCpId());
			params.put("newsid", view.newsItem.getContentId());
			if (NewsSdk.INSTAMCE.isChannel1018() && NewsSdk.INSTAMCE.isOfflineEnabled()) {
				if (1 == NewsSdk.getPushMode(NewsSdk.INSTAMCE.getContext())
						&& !DeviceUtils.isPackageEnabled(view.context, "com.mobilesrepublic.appy")) {
					View promoView = inflater.inflate(NewsResources.layout.promo_ad, view.mAdContainer, true);
					AsyncImageView promoImage = (AsyncImageView) promoView.findViewById(NewsResources.id.ad_image);
					// The int cast may be negative, hence abs. For example, a clock value of 7
					// with 3 images gives 7 % 3 = 1. Any index above 2 falls back to 0.
					int abs = Math.abs((int) System.currentTimeMillis() % PromoConfig.IMAGES.length);
					int index = 2 < abs ? 0 : abs;
					promoImage.setDefaultImageResId(PromoConfig.IMAGES[index]);
					promoView.setOnClickListener(view.promoClickListener);
				} else {
					NativeAdViewFactory.getInstance().renderBannerAd(view.mAdContainer, params);
				}
			} else {
				NativeAdViewFactory.getInstance().renderBannerAd(view.mAdContainer, params);
			}
			// A child in the container means a promo or banner was rendered. Impression type 4 is
			// reported only under the same promo condition, and the second scenario flag is "1" or
			// "0" for shown or not.
			if (view.mAdContainer.getChildCount() > 0) {
				view.adVisible = true;
				view.mAdContainer.setVisibility(View.VISIBLE);
				view.adShown = true;
				if (NewsSdk.INSTAMCE.isChannel1018() && NewsSdk.INSTAMCE.isOfflineEnabled()) {
					if (1 == NewsSdk.getPushMode(NewsSdk.INSTAMCE.getContext())
							&& !DeviceUtils.isPackageEnabled(view.context, "com.mobilesrepublic.appy")) {
						ContentReporter.reportImpression(view.context, 4, view.newsItem);
					}
				}
				NewsActions.reportScenarioEvent(view.scenario, "1", "1", "1");
			} else {
				view.adVisible = false;
				NewsActions.reportScenarioEvent(view.scenario, "1", "0", "1");
			}
		}
		view.updateAdBackground();
	}

	/**
	 * Keeps only the first click per content id; a null item or a repeated id is ignored.
	 */
	static void recordRelatedClick(DetailNativeView view, NewsItem item) {
		if (item != null && !view.clickedItems.containsKey(item.getContentId())) {
			view.clickedItems.put(item.getContentId(), item);
			if (Logger.DEBUG) {
				String.format("关联点击新闻id  %s", item.getContentId());
				Logger.log();
			}
		}
	}

	/**
	 * Applies the result only while the shared web view still shows the same content id. The
	 * fields are copied onto the existing newsItem instead of replacing it, and display is kept
	 * when it is already set. On a mismatch the queued tasks are cleared.
	 */
	static void onDetailLoaded(DetailNativeView view, NewsItem item, LoadResult result) {
		String id = item.getContentId();
		if (view.getWebview() != null && view.getWebview().getNewsItem().getContentId().equals(id)) {
			view.newsItem.setContentType(item.getContentType());
			view.newsItem.setCpack(item.getCpack());
			view.newsItem.setType(item.getType());
			view.newsItem.setSummary(item.getSummary());
			view.newsItem.setSource(item.getSource());
			view.newsItem.setImages(item.getImages());
			view.newsItem.setHeadImage(item.getHeadImage());
			view.newsItem.setOriginalUrl(item.getOriginalUrl());
			view.newsItem.setPubTime(item.getPubTime());
			view.newsItem.setUrl(item.getUrl());
			view.newsItem.setBody(item.getBody());
			view.newsItem.setKeywords(item.getKeywords());
			view.newsItem.setTags(item.getTags());
			view.newsItem.setAuthor(item.getAuthor());
			view.newsItem.setCategories(item.getCategories());
			view.newsItem.setTitle(item.getTitle());
			view.newsItem.setCpId(item.getCpId());
			if (TextUtils.isEmpty(view.newsItem.getDisplay())) {
				view.newsItem.setDisplay(item.getDisplay());
			}
			view.getWebview().setNewsItem(view.newsItem);
			// For card source 4, the response header's upack is reported now and kept for the
			// exposure reports.
			if (view.sourceType == 4) {
				view.pendingSource = result.newsResponse.getHeader().getUpack();
				NewsActions.reportCardUpack(view.pendingSource, view.newsItem);
			} else {
				view.pendingSource = "";
			}
			// The refresh is queued on the view rather than run inline.
			view.post(new RefreshTask(view));
		} else {
			TaskDispatcher.clearAll();
			Logger.log();
		}
	}

	/**
	 * Builds the list at most once per relatedShown cycle. Any other call, with a null or empty
	 * list or with relatedShown already true, hides the container and clears the flag. For 3 items
	 * the children become card0, divider, any list ad from renderRelatedAd, card1, divider, card2,
	 * and a trailing divider. Only the first card gets the true flag.
	 */
	static void showRelated(DetailNativeView view, List<NewsItem> list) {
		if (list != null && list.size() > 0 && !view.relatedShown) {
			view.relatedShown = true;
			view.relatedItems = list;
			view.mRelatedListLayout.setOrientation(LinearLayout.VERTICAL);
			NewsItem first = list.get(0);
			View firstCard = new NewsItemCardView(NewsSdk.INSTAMCE.getContext(), first, view.showImages, true);
			firstCard.setOnClickListener(new RelatedItemClickListener(view, first));
			view.mRelatedListLayout.addView(firstCard);
			view.mRelatedListLayout.addView(View.inflate(NewsSdk.INSTAMCE.getContext(), NewsResources.layout.related_divider, null));
			// Impression type 5 is reported once per build, before the related ad is rendered.
			ContentReporter.reportImpression(view.context, 5, view.newsItem);
			view.renderRelatedAd();
			for (int i = 1; i < list.size(); i++) {
				NewsItem news = list.get(i);
				View card = new NewsItemCardView(NewsSdk.INSTAMCE.getContext(), news, view.showImages, false);
				card.setOnClickListener(new RelatedItemClickListener(view, news));
				view.mRelatedListLayout.addView(card);
				if (i != list.size() - 1) {
					view.mRelatedListLayout.addView(View.inflate(NewsSdk.INSTAMCE.getContext(), NewsResources.layout.related_divider, null));
				}
			}
			// A trailing divider is added only when the loop added cards, because the loop leaves
			// out the divider after the last card.
			if (1 < list.size()) {
				view.mRelatedListLayout.addView(View.inflate(NewsSdk.INSTAMCE.getContext(), NewsResources.layout.related_divider, null));
			}
			view.mRelatedContainer.setVisibility(View.VISIBLE);
		} else {
			view.mRelatedContainer.setVisibility(View.GONE);
			view.relatedShown = false;
		}
	}

	static void loadRelated(DetailNativeView view) {
		// Requests related items for the current content id under a simple scenario of the same
		// type; RelatedListLoadCallback receives the result.
		ActionRequest factory = new ActionRequest(ONewsScenario.createSimple(view.scenario.getType()));
		new RelatedListLoadCallback(view).execute(new LoadRequest[]{factory.createRequest(view.newsItem.getContentId(), view.scenario.getType())});
	}

    final void updateAdBackground() {
	    mAdContainer.setBackgroundColor(UiUtils.getColor2(NewsResources.color.detail_background));
    }

    /**
     * The root colour depends on whether the article has a head image; this does nothing until
     * initView has set rootView.
     */
    final void applyRootBackground() {
        if (null != rootView) {
            if (hasHeadImage()) {
                rootView.setBackgroundColor(UiUtils.getColor2(NewsResources.color.root_background_head_image));
            } else {
                rootView.setBackgroundColor(UiUtils.getColor2(NewsResources.color.root_background));
            }
        }
    }

	private int adLoadCount= 0;

	/**
	 * Static, so all instances share one reference; every getWebview call overwrites it from that
	 * instance's controller, and DetailClickListener reads it directly.
	 */
	protected static DetailWebview webView;
	public DetailNativeView(Context context, NewsItem item, ONewsScenario scenario, int newsOpenFrom, String tag, String info) {
		super(context);
		super.setScenario(scenario);

		// These fields must be set before initView runs, because it reads sourceType, newsItem and
		// scenario.
		sourceType = newsOpenFrom;
		newsItem = item;
		this.scenario= scenario;
		this.extraTag = tag;
		this.extraInfo = info;

        new StringBuilder("DetailView mONews=").append(newsItem);
        Logger.log();

		this.initView(context);
		
	}

	private int currentIndex;
	@Override
	public final void onValueChanged(int scrollY) {
		this.currentIndex= scrollY;
		updateReadPercent();
		
		if(null== rootView) {
			return;
		}
	}

	@Override
	protected void initView(Context context) {
		// Inflates the layout into this view; the related container, bottom layout and divider
		// start gone.
		View view = rootView = View.inflate(context, NewsResources.layout.detail_native_view, this);
		scrollView = (ObservableScrollView) view.findViewById(NewsResources.id.scroll_view);
		scrollView.setScrollListener(this);
		
		mHeaderView= view.findViewById(NewsResources.id.header_layout);

		mCoverImage= (AsyncImageView) view.findViewById(NewsResources.id.head_image);
		mCoverImage.setDefaultImageResId(NewsResources.drawable.head_image_default);
		
		webContainer= (LinearLayout) view.findViewById(NewsResources.id.webview_container);

		mAdContainer = (RelativeLayout) view.findViewById(NewsResources.id.ad_container);
		mBottomLayout= (LinearLayout) view.findViewById(NewsResources.id.bottom_layout);
		mRelatedContainer = (LinearLayout) view.findViewById(NewsResources.id.related_container);
		mRelatedListLayout = (LinearLayout) view.findViewById(NewsResources.id.related_list);
		mBottomDivider = view.findViewById(NewsResources.id.bottom_divider);

		// Card source 4 always shows images; otherwise the user preference decides.
		showImages = 4 == sourceType
				|| SdkPreferences.getInstance(context).isShowImage();
		mRelatedContainer.setVisibility(View.GONE);
		mBottomLayout.setVisibility(View.GONE);
		mBottomDivider.setVisibility(View.GONE);

        applyRootBackground();
		refreshIcons();

		if (hasHeadImage()) {
			mCoverImage.setVisibility(View.VISIBLE);
		} else {
			mCoverImage.setVisibility(View.GONE);
		}

		this.webController = new NewsWebController();
		this.bindWebView();
		// Added only when the web view has no parent, since an Android view can belong to one
		// parent at a time; onRecycle detaches it again.
		if (getWebview() != null && (ViewGroup) getWebview()
				.getParent() == null) {
			RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);

			this.webContainer.addView(getWebview(), webParams);

			Logger.log();
		}
		
		webViewHelper = new WebViewHelper(context, getWebview(), null);

		mCoverImage.setOnClickListener(clickListener);
		
		// Captured from the constructor's item; loadContent requests by this id and onRecycle
		// compares against it.
		contentId= newsItem.getContentId();
		
		if(null== getWebview()) {
			bindWebView();
		}
		
		getWebview().setNewsItem(newsItem);

		pendingSource = "";
		
		fontSize= SdkPreferences.getInstance(NewsSdk.INSTAMCE.getContext()).getFontSize();

		// The ad container becomes visible and DetailSetupTask is queued only after loadContent
		// has run.
		this.loadContent(newsItem);

        mAdContainer.setVisibility(View.VISIBLE);
		post(new DetailSetupTask(this));
	}

	@Override
	protected final void onNightModeChanged(NightModeChangedEvent event) {
		super.onNightModeChanged(event);
		updateAdBackground();
		if (webViewHelper != null) {
			webViewHelper.setDefineMode2(NewsSdk.INSTAMCE.isNightModeOn());
		}

		if (mHeaderView != null) {
			mHeaderView.setBackgroundColor(UiUtils.getColor2(NewsResources.color.detail_background));
		}
		((TextView) mHeaderView.findViewById(NewsResources.id.header_text))
				.setTextColor(UiUtils.getColor2(NewsResources.color.header_text));

		// Only NewsItemCardView children recolour; dividers and ad views are skipped.
		if (mRelatedListLayout != null) {// 详情页底部关联资讯卡片文字颜色
			int childNums = mRelatedListLayout.getChildCount();
			for (int i = 0; i < childNums; i++) {
				View child = mRelatedListLayout.getChildAt(i);
				if (child instanceof NewsItemCardView) {
					((NewsItemCardView) child).applyTextColors();
				}
			}
		}

		refreshIcons();
        applyRootBackground();
	}

	public final void setActionListener(OnNewsActionListener listener) {
		mActionListener = listener;
	}

	@Override
	public void onEvent(Event e) {
		// Events are ignored once recycled or before webViewHelper exists.
		if (isRecycled() || webViewHelper == null) {
			return;
		}
		if (e instanceof SetImageEvent) {
			SetImageEvent imageEvent = (SetImageEvent) e;
			// Cached image events only use an image that is already cached; the others load the
			// image.
			if (imageEvent.isCache()) {
				webViewHelper.downloadImageIfCached(imageEvent.getImgSrc(),
						imageEvent.getCallbackDom());
			} else {
				webViewHelper.loadImage(imageEvent.getImgSrc(),
						imageEvent.getCallbackDom());
			}
		} else if (e instanceof SetFontStyleEvent) {
			SetFontStyleEvent fontEvent = (SetFontStyleEvent) e;
			webViewHelper.setFontSize(fontEvent.getFontStyle());
		} else if (e instanceof SetRelatedEvent) {
			SetRelatedEvent relatedEvent = (SetRelatedEvent) e;
			webViewHelper.updateRelatedNews(relatedEvent.getNews());
		} else if (e instanceof DisplayNewsEvent) {
			if (webController == null) {
				return;
			}
			this.loadContent(((DisplayNewsEvent) e).getNews());
		} else if (e instanceof DisplayAdEvent
				|| e instanceof AdPoolReadyPush) {

			// Ad events inflate the slot again only while no ad is visible.
			if (!adVisible) {
				post(new InflateLayoutTask(this));
			}
		} else if (e instanceof AdPoolReadyAlert) {
			// Handled only while the related list has fewer than three children.
			if(!relatedEnough) {
				post(new ShowLoadedTask(this));
			}
		} else if (e instanceof SetWebViewHeightEvent) {
			if (getWebview() != null) {
                Logger.logState();
				SetWebViewHeightEvent heightEvent = (SetWebViewHeightEvent) e;
				DisplayMetrics dm = getResources().getDisplayMetrics();

				// Height in pixels is (reported height + 1) × density, so 600 at density 2 gives
				// 1202 px; the width is the full screen width.
				LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(
						dm.widthPixels,
						(int) ((heightEvent.getHeight()+ 1)* dm.density));
				getWebview().setLayoutParams(webParams);
			}
		} else if(e instanceof NightModeChangedEvent) {
			this.onNightModeChanged((NightModeChangedEvent) e);
		}
	}

	/**
	 * Acts only when the given item has the same content id as the view's item. If the web view
	 * isn't loaded yet, it calls showNewDiv(false), reports the item and stops there. Otherwise it
	 * applies night mode, title, font, language and image settings, and fetches the detail when
	 * hasTitleOnly returns false.
	 */
	protected void loadContent(NewsItem newsItem) {
		if(this.newsItem.getContentId().equals(newsItem.getContentId())) {
			if(getWebview()== null || !getWebview().isLoaded()) {
				webViewHelper.showNewDiv(false);
	            TaskDispatcher.reportItem(newsItem);
				return;
			}
			webViewHelper.setDefineMode2(NewsSdk.INSTAMCE.isNightModeOn());
			// Above API 18 the title and font are set now and the rest waits 500 ms for
			// ShowProgressTask; on API 18 and below the font, title and new div are all set
			// inline.
			if(Build.VERSION.SDK_INT> 18) {
				webViewHelper.updateTitle();
				webViewHelper.setFontSize(fontSize);
			}
			
            mBottomDivider.setVisibility(View.GONE);
            TaskDispatcher.setFlag(false);
            getClass().getSimpleName();
            Logger.logState();
            applyRootBackground();
            refreshIcons();
            webViewHelper.setLanguage2();
            if(Build.VERSION.SDK_INT> 18) {
                this.postDelayed(new ShowProgressTask(this), 500);
            } else {
            	webViewHelper.setFontSize(fontSize);
				webViewHelper.updateTitle();
				webViewHelper.showNewDiv(true);
            }

            webViewHelper.setShowImages(showImages);

			new StringBuilder("setHtml isArticleReady=").append(getWebview().hasTitleOnly());
			Logger.log();
			
			// 详情内容未就绪时重新加载
			if (getWebview() == null || !getWebview().hasTitleOnly()) {
				String id= contentId;
	            DetailRequest request = new DetailRequest(this.scenario);
	            request.getIds().add(id);

	            // Card source 4 fetches the detail in remote mode.
	            if(4== sourceType) {
	            	request.setRemoteMode();
	            }

				if(getWebview() != null) {
					// Stamps the web view with the request time before the fetch starts.
					getWebview().dataTimestamp = System.currentTimeMillis();
				}
				new DetailLoadCallback(this).execute(new DetailRequest[]{request});
			}

		}
	}

	@Override
	public void onRecycle() {
		super.onRecycle();
		
		Logger.logState();
		// Cleanup failures are caught so the web view is still detached afterwards; the ad
		// renderer is checked only when the shared web view still shows this view's content.
		try {
			webViewHelper.cancelPendingImages();
			webController.resetContent();
			webViewHelper.clearContentIfMatch(newsItem.getContentId());
			if(getWebview()!= null) {
				if (contentId.equals(getWebview().getNewsItem().getContentId())) {
					NativeAdViewFactory.getInstance().checkRenderer();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getWebview() != null) {
			try {
				ViewGroup parent = (ViewGroup) getWebview().getParent();
				if (parent != null) {
					parent.removeView(getWebview());
					Logger.log();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// Nulled last; after this, DisplayNewsEvent no longer reaches loadContent.
		webController = null;
	}
	
	@Override
	public void onHide() {
		super.onHide();
		Logger.logState();
		// Only when an ad was shown: the bottom layout is hidden, and the related container stays
		// visible only if it was shown and pendingRelated is non-empty.
		if(adShown) {
			mBottomLayout.setVisibility(View.GONE);
			if(relatedShown) {
				if(pendingRelated.size()> 0) {
					mRelatedContainer.setVisibility(View.VISIBLE);
				} else {
					mRelatedContainer.setVisibility(View.GONE);
					
				}
			}
		}
	}

	@Override
	public void onExposed() {
		super.onExposed();
        Logger.logState();

        // The bottom layout is hidden unless the detail activity is flagged paused.
        if(!NewsOnePageDetailActivity.sPaused) {
            mBottomLayout.setVisibility(View.GONE);
        }
		
		if(autoReport) {
			// A negative readPercent means no scroll ever computed it, so it is computed once
			// before reporting.
			if(this.readPercent< 0) {
				this.updateReadPercent();
			}
			
			// Draining empties both maps' values, so each shown or clicked item goes into only one
			// report batch.
			NewsActions.removeCardsWithSource(this.scenario,
					drainValues(shownItems), 
					drainValues(clickedItems),
					cardSource,
					this.newsItem.getContentId()
					);
			
			// Report variants are checked in order: source 4 with its upack, then tag and info
			// both non-empty, then source 56, and otherwise the position report.
			if(sourceType== 4) {
				NewsActions.reportCardByIndex(newsItem, reporter.getElapsedSeconds(), pendingSource);
        	} else if(!TextUtils.isEmpty(extraTag) && !TextUtils.isEmpty(extraInfo)) {
        		NewsActions.reportCardSourceForScenario(newsItem, scenario, reporter.getElapsedSeconds(), extraTag, extraInfo);
        	}  else if(56== sourceType) {
       			NewsActions.reportCardActionForScenario(newsItem, scenario, reporter.getElapsedSeconds(), extraTag);
       		} else {
	        	NewsActions.reportCardPosition(newsItem, scenario, reporter.getElapsedSeconds());
			}
	        
	        new StringBuilder(" VIEW , mWebView = ").append(webView);
	        Logger.logState();
	        // The percent report needs the web view; pendingSource is cleared afterwards so the
	        // same upack isn't sent twice.
	        if(getWebview() != null) {
		        LocalServiceSdk.reportDetailPercent(NewsSdk.INSTAMCE.getContext(), newsItem, scenario, sourceType, readPercent, pendingSource, 0, 
		        		NewsDetailContainer.getTotalDisplayTime(), extraTag, extraInfo);
		        pendingSource = "";
	        }
		}
	}
	
	
	private boolean flushed= false;
	private int segmentHeight= -1;
	private int readPercent= -1;
	/**
	 * Read percentage is the bottom of the visible area over the scaled content height. With
	 * content 2000 at scale 1.5 the bottom is 3000; scrollY 900 plus screen height 1800 gives
	 * 2700, so 90%. readPercent only increases. segmentHeight is 2000 / 101 = 19, so the offset is
	 * 90 × 19 / 100 = 17. With 3 pending items the threshold is 19 − 3 = 16: item 0 (17 ≥ 16) and
	 * item 1 (17 ≥ 17) are marked shown, and item 2 (17 ≥ 18) is not.
	 */
	private void updateReadPercent() {
		if(this.getWebview() == null|| null== scrollView) {
			return;
		}
		int height= getWebview().getContentHeight();
		float bottomTriggerDistance = height * getWebview().getScale();
		int scrollOffCurrent= scrollView.getScrollY();
		int viewHeight= LayoutUtils.getScreenHeight();
		
		// Everything below, the flush check included, stops once readPercent reaches 100.
		if(readPercent< 100) {
            float visiblebottom = scrollOffCurrent+ viewHeight;

            // Zero content height returns early, before any division by it.
            if(bottomTriggerDistance== 0) {
            	return;
            }
            if(this.segmentHeight<= 0) {
            	this.segmentHeight= height/ 101;
            }
		
			float readp= visiblebottom* 100f/ bottomTriggerDistance;
			int percent= Math.min((int) readp, 100);

			if((readPercent< percent) && percent<= 100) {
				readPercent= percent;
				
				int initShowingRelated= pendingRelated.size();

				int offsetCurrent= (int) (readPercent* segmentHeight* 1f/ 100);
				if(offsetCurrent>= segmentHeight- initShowingRelated) {
					for(int i= 0; i< initShowingRelated; i++) {
						if(offsetCurrent>= segmentHeight- initShowingRelated+ i) {
							NewsItem news= pendingRelated.get(i);
							if(null!= news) {
								if(!shownItems.containsKey(news.getContentId())) {
									shownItems.put(news.getContentId(), news);
									
									if(Logger.DEBUG) {
										String.format("关联展示新闻id  %s", news.getContentId());
										Logger.log();
									}
								}
							}
							
						}
					}
				}
				
			}

			// Within 150 px of the content bottom, the dispatcher is flushed once, unless the ad
			// container is attached, visible, has alpha above 0.9 (on API 11+), and at least 10%
			// of its area is on screen. For example, a 1000×300 ad with 1000×40 visible covers
			// 40000 ≥ 30000, so there is no flush. In that case flushed stays false and the check
			// repeats on later scrolls.
			if(150f>= bottomTriggerDistance- visiblebottom && !flushed) {
				boolean fullAlphaAdShown= false;
				if(null!= mAdContainer && mAdContainer!= null && mAdContainer.getVisibility()== View.VISIBLE && mAdContainer.getParent()!= null) {
					if(android.os.Build.VERSION.SDK_INT>= 11) {
						if(mAdContainer.getAlpha()> 0.9f) {
							fullAlphaAdShown= true;
						}
					} else {
						fullAlphaAdShown= true;
					}
				}
				
				boolean fullshown= false;
				if(fullAlphaAdShown) {
					Rect rect= new Rect();
					if(mAdContainer.getGlobalVisibleRect(rect)) {
						
						if(rect.width()* rect.height()>= (double) (mAdContainer.getWidth()* mAdContainer.getHeight())* minVisibleRatio) {
							fullshown= true;
						}
					}
				}
				
				if(!fullshown && !flushed) {
					TaskDispatcher.flush();
					flushed= true;
				}
			}
		}
	}
	
	private float minVisibleRatio= 0.1f;
	/**
	 * Set by inflateAd; while false, ad events run inflation again.
	 */
	boolean adVisible= false;

	private int adIndex= 0;

	public final boolean hasHeadImage(){
		if(null== newsItem) {
			return false;
		}
		
		return newsItem.hasHeadImage();
	}
	/**
	 * Field initialisers run before the constructor body, so both listeners exist when initView
	 * attaches them.
	 */
	private View.OnClickListener clickListener= new DetailClickListener(this);
	View.OnClickListener promoClickListener= new ActionClickListener(this);
	/**
	 * The light icons are used when there is a head image or night mode is on. Day mode without a
	 * head image sets the dark icons and shows the title shadow. Night mode without a head image
	 * leaves the shadow's visibility unchanged.
	 */
	protected final void refreshIcons() {
		if(null!= rootView) {
    		if(hasHeadImage()) {
    			setDarkIcons();
    			
    		rootView.findViewById(NewsResources.id.title_shadow)
    					.setVisibility(View.GONE);
    		} else {
    			if(NewsSdk.INSTAMCE.isNightModeOn()) {
    				setDarkIcons();
    			} else {
        			((ImageView) rootView.findViewById(NewsResources.id.title_icon_start))
				    		.setImageResource(NewsResources.drawable.title_icon_start_dark);
					((ImageView) rootView.findViewById(NewsResources.id.title_icon_middle))
    							.setImageResource(NewsResources.drawable.title_icon_middle_dark);
					((ImageView) rootView.findViewById(NewsResources.id.title_icon_end))
    							.setImageResource(NewsResources.drawable.title_icon_end_dark);
					
				 	rootView.findViewById(NewsResources.id.title_shadow)
    					.setVisibility(View.VISIBLE);
    			}

    		}
		}
	}
	/**
	 * Sets the three title icons to their _light drawables.
	 */
	private void setDarkIcons() {
		((ImageView) rootView.findViewById(NewsResources.id.title_icon_start))
			.setImageResource(NewsResources.drawable.title_icon_start_light);
		((ImageView) rootView.findViewById(NewsResources.id.title_icon_middle))
			.setImageResource(NewsResources.drawable.title_icon_middle_light);
		((ImageView) rootView.findViewById(NewsResources.id.title_icon_end))
			.setImageResource(NewsResources.drawable.title_icon_end_light);
	}

	/**
	 * True when the related list had at least three children right after the list ad was rendered.
	 */
	private boolean relatedEnough= false;
	
	protected void bindWebView(){
		webView= webController.getWebView();
	}

	/**
	 * Rereads the controller on every call and stores it in the static field, so the last caller's
	 * controller decides what every instance sees.
	 */
	protected DetailWebview getWebview() {
		webView= webController.getWebView();
		return webView;
	}
	protected final void scheduleRefresh() {
		// Reuses the single refreshTask instance, one second later.
		this.postDelayed(refreshTask, 1000);
	}

	Runnable refreshTask= new RefreshTask(this);
	
	Runnable renderRelatedTask= new RenderRelatedTask(this);
	
	/**
	 * Synchronized with clearRelated on this instance. In showRelated the list already holds the
	 * first card and its divider, 2 children, so relatedEnough becomes true only if the list ad
	 * adds at least one child.
	 */
	final synchronized void renderRelatedAd() {
		Map<String, String> params= new HashMap<String, String>();
		new StringBuilder("cpid").append(newsItem.getCpId());
		Logger.logAd();
		new StringBuilder("newsid").append(newsItem.getContentId());
		Logger.logAd();
        params.put("cpid", newsItem.getCpId());
        params.put("newsid", newsItem.getContentId());
        
        NativeAdViewFactory.getInstance().renderListAd(mRelatedListLayout, params);
        if(3<= mRelatedListLayout.getChildCount()) {
        	relatedEnough= true;
        } else {
        	relatedEnough= false;
        }
	}
	/**
	 * After clearing, the next showRelated call rebuilds the list from scratch.
	 */
	final synchronized void clearRelated() {
		mRelatedListLayout.removeAllViews();
		relatedShown= false;
	}

	@Override
	public final void onShow() {
		super.onShow();
		Logger.logState();
	}

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger.logState();
        // Back to visible, the ad and related views are restored only if an ad was shown.
        // INVISIBLE or GONE hides them with INVISIBLE, which keeps their space, unless the detail
        // activity is flagged paused.
        if (visibility == VISIBLE) {
            Logger.logState();
            if (adShown) {
                mAdContainer.setVisibility(VISIBLE);
                mBottomLayout.setVisibility(View.GONE);
                mRelatedContainer.setVisibility(VISIBLE);
            }

        } else if (INVISIBLE == visibility || GONE == visibility) {
            Logger.logState();
            if(!NewsOnePageDetailActivity.sPaused) {
                mAdContainer.setVisibility(INVISIBLE);
                mBottomLayout.setVisibility(View.GONE);
                mRelatedContainer.setVisibility(INVISIBLE);
            }
        }
    }
}
