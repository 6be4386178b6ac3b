/*
 * Holds the process-wide configuration and state of a news feed SDK in a one-constant enum: server
 * and report URLs, request paths, locale, language, source and app ids, UI flags and listener
 * slots. Chainable setters and the use…Hosts methods fill these fields and store the application
 * Context, which later calls depend on. initialize loads the SDK config, restores night mode, push
 * mode and locale from AppPreferences, and registers a cloud-config receiver. Static helpers read
 * and write feature flags in AppPreferences. openItem turns a news item's hex action code into a
 * detail activity, an overlay view or a browser intent, then marks the item read.
 */
package com.cmcm.newssdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.cmcm.newssdk.ad.AdLoader;
import com.cmcm.newssdk.ad.NewsSource;
import com.cmcm.newssdk.ad.SourceConfig;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.config.ThemeConfig;
import com.cmcm.newssdk.config.WebViewConfig;
import com.cmcm.newssdk.core.NewsSdkConfigLoader;
import com.cmcm.newssdk.core.NewsSdkManager;
import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.core.WebViewPoolManager;
import com.cmcm.newssdk.onews.bitmapcache.ImageCacheDir;
import com.cmcm.newssdk.onews.bitmapcache.ImageManager;
import com.cmcm.newssdk.onews.data.ActionTypeSet;
import com.cmcm.newssdk.onews.data.AppIdProvider;
import com.cmcm.newssdk.onews.data.ContentTypeSet;
import com.cmcm.newssdk.onews.data.EmptyHolder;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.data.ParamHolder;
import com.cmcm.newssdk.onews.data.RequestFactory;
import com.cmcm.newssdk.onews.model.HexConstants;
import com.cmcm.newssdk.onews.model.HexFormat;
import com.cmcm.newssdk.onews.model.NetworkLoadResponse;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsStorage;
import com.cmcm.newssdk.onews.storage.ONewsProvider;
import com.cmcm.newssdk.receiver.CloudConfigReceiver;
import com.cmcm.newssdk.service.LocalServiceSdk;
import com.cmcm.newssdk.state.AppPreferences;
import com.cmcm.newssdk.state.DeviceUtils;
import com.cmcm.newssdk.state.IntentUtils;
import com.cmcm.newssdk.state.SdkPreferences;
import com.cmcm.newssdk.ui.NewsOnePageDetailActivity;
import com.cmcm.newssdk.ui.NewsWebViewDetailActivity;
import com.cmcm.newssdk.ui.view.NewsDetailContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A single-constant enum acts as a process-wide singleton; DEFAULT and defaultInstance are aliases
 * for INSTAMCE, so every field below is state shared by the whole app.
 */
public enum NewsSdk {
    @Deprecated INSTAMCE;

    /**
     * the main sdk instance
     */
    public static final NewsSdk DEFAULT = INSTAMCE;

    public final static NewsSdk defaultInstance = NewsSdk.INSTAMCE;

    /**
     * Host pair used by useChinaHosts; the other two host methods carry their own literals.
     */
    private static String defaultHost = "http://news-one.example/";
    private static String defaultReportUrl = "http://news-one.example/news/report";

    /**
     * Relative request paths, each ending with '?', handed out by the getters next to getHostUrl.
     */
    private String freshPath = "news/fresh?";
    private String detailPath = "news/detail?";
    private String recommendPath = "news/recommend?";

    private String legacyValue;

    private List<ONewsScenario> scenarios;

    private NetworkLoadResponse userProfile = new NetworkLoadResponse();
    private String interestPath = "news/interest?";

    private String albumPath = "news/album?";
    private String videoUrlPath = "video/url?";
    private String cityPath = "location/city?";
    private String rssPath = "rss/toconf?";
    private String eurocupHomePath = "news/album/eurocup_home?";
    private String eurocupDetailPath = "news/album/eurocup_detail?";
    private String voteStatusPath = "vote/status?";
    private String votePath = "vote/vote?";
    private String channelsPath = "news/channels?";
    private EmptyHolder helper = new EmptyHolder();
    private boolean cacheEnabled = true;
    private boolean offlineEnabled = true;
    private int fetchMode = 0;
    private int pageSize = 50;
    private boolean chinaHost = true;

    /**
     * Fallback values returned by getLanguage, getSourceId and getAppId when no provider is set;
     * the provider setters overwrite them.
     */
    String language = HexConstants.HEX_CODE;
    int sourceId = 38;
    String defaultAppId = "0x18b";

    /**
     * Optional providers; when non-null they are queried on every getter call and take precedence
     * over the stored fallback.
     */
    ContentTypeSet languageProvider = null;
    ActionTypeSet sourceIdProvider = null;
    AppIdProvider appIdProvider = null;

    /**
     * Empty until one of the use…Hosts methods runs.
     */
    String hostUrl = "";
    String reportUrl = "";

    int feedType = 0;
    int categoryId = 0;
    String channelId = "";
    String locale = "";
    int pageIndex = 0;
    /**
     * Application context, set by initialize or any use…Hosts method; setScenarios, the image
     * preference helpers and the receiver registration all read it.
     */
    Context context = null;

    private RequestFactory requestFactory = null;
    List<ONewsScenario> defaultScenarios = ONewsScenario.createDefaultList();

    Intent intent = null;
    ParamHolder fetcher = new ParamHolder();
    EventListener eventListener = null;
    ActionListener actionListener = null;

    private int startTime = 0;
    private ConfigListener configListener = null;
    private ReportListener reportListener = null;

    /**
     * Builds three native ad sources from numeric ids, for list, mixed and detail placements, and
     * passes them to AdLoader in that order with the app id and key. Each id string goes through
     * Integer.parseInt, so a non-numeric or null id throws NumberFormatException before anything
     * is loaded. The list source gets 2 as its last constructor argument and the other two get 1.
     */
    public static void loadAds(Context context, String appId, String appKey,
                               String primary, String secondary, String tertiary) {
        NewsSource firstSource = new NewsSource(Integer.parseInt(primary),
                SourceConfig.SourceType.NATIVE, SourceConfig.SourceCategory.LIST, 2);

        NewsSource secondSource = new NewsSource(Integer.parseInt(secondary),
                SourceConfig.SourceType.NATIVE, SourceConfig.SourceCategory.MIXED, 1);

        NewsSource thirdSource = new NewsSource(Integer.parseInt(tertiary),
                SourceConfig.SourceType.NATIVE, SourceConfig.SourceCategory.DETAIL, 1);
        List<NewsSource> sourceList = new ArrayList<NewsSource>();
        sourceList.add(firstSource);
        sourceList.add(secondSource);
        sourceList.add(thirdSource);

        AdLoader.INSTANCE.loadAds(context, appId, appKey, sourceList);
    }

    public interface ReportListener {

    }

    public interface ConfigListener {

    }

    public interface ActionListener {

    }

    public interface EventListener {

    }

    public final boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public final boolean isOfflineEnabled() {
        return offlineEnabled;
    }

    /**
     * True only for an exact match; a null channelId gives false because TextUtils.equals accepts
     * null.
     */
    public final boolean isChannel1018() {
        return TextUtils.equals(channelId, "1018");
    }

    public final boolean isChannel1012() {
        return TextUtils.equals(channelId, "1012");
    }

    public final boolean isChannel1023() {
        return TextUtils.equals(channelId, "1023");
    }

    public final int getFetchMode() {
        return fetchMode;
    }

    @Deprecated
    public final ConfigListener getConfigListener() {
        return configListener;
    }

    public final ReportListener getReportListener() {
        return reportListener;
    }

    public final NewsSdk setCategoryId(final int id) {
        categoryId = id;
        return this;
    }

    /**
     * Switches to the first host pair, stores the context and initializes the provider URIs for
     * it. It also forces the locale to zh_CN, which the other two host methods leave untouched.
     */
    public final NewsSdk useChinaHosts(final Context appContext) {
        context = appContext;
        hostUrl = defaultHost;
        reportUrl = defaultReportUrl;
        ONewsProvider.initUris(context);
        locale = "zh_CN";
        chinaHost = true;
        return this;
    }

    /**
     * Stores the provider's value in sourceId, or 38 when the provider is null; getSourceId asks a
     * non-null provider again rather than reading this field.
     */
    public final NewsSdk setSourceIdProvider(final ActionTypeSet provider) {
        sourceIdProvider = provider;
        if (sourceIdProvider != null) {
            sourceId = sourceIdProvider.getValue();
        } else {
            sourceId = 38;
        }
        return this;
    }

    /**
     * Same pattern as setSourceIdProvider for the language: a null provider resets it to
     * HexConstants.HEX_CODE.
     */
    public final NewsSdk setLanguageProvider(final ContentTypeSet provider) {
        languageProvider = provider;
        if (languageProvider != null) {
            language = languageProvider.getValue();
        } else {
            language = HexConstants.HEX_CODE;
        }
        return this;
    }

    /**
     * Unlike the other two provider setters, a null provider leaves defaultAppId at its last value
     * instead of restoring the initial one.
     */
    public final NewsSdk setAppIdProvider(final AppIdProvider provider) {
        appIdProvider = provider;
        if (appIdProvider != null) {
            defaultAppId = appIdProvider.getValue();
        }
        return this;
    }

    public final NewsSdk setChannelId(final String id) {
        channelId = id;
        return this;
    }

    /**
     * Stores the list as given and clears the scenario string saved in SdkPreferences; it needs
     * the context from initialize or a use…Hosts call.
     */
    public final void setScenarios(final List<ONewsScenario> list) {
        scenarios = list;
        SdkPreferences.getInstance(context).setScenario("");
    }

    public final void setCacheEnabled(final boolean enabled) {
        cacheEnabled = enabled;
    }

    public final boolean isChinaHost() {
        return chinaHost;
    }

    public final Context getContext() {
        return context;
    }

    public final NewsSdk setPageIndex(final int index) {
        pageIndex = index;
        return this;
    }

    /**
     * Points the host and report URLs at the second host pair and reinitializes the provider URIs;
     * the locale is kept and chinaHost becomes false.
     */
    public final NewsSdk useGlobalHosts(final Context appContext) {
        context = appContext;
        hostUrl = "http://news-two.example/";
        reportUrl = "http://news-two.example/news/report";
        ONewsProvider.initUris(context);
        chinaHost = false;
        return this;
    }

    public final NewsSdk setLocale(final String localeStr) {
        locale = localeStr;
        return this;
    }

    public final void setOfflineEnabled(final boolean enabled) {
        offlineEnabled = enabled;
    }

    /**
     * The feed type is also passed to Logger.setEnabled.
     */
    public final NewsSdk setFeedType(final int feedType) {
        this.feedType = feedType;
        Logger.setEnabled(this.feedType);
        return this;
    }

    /**
     * Like useGlobalHosts, but with a third host and a separate report host.
     */
    public final NewsSdk useGlobalCrHosts(final Context appContext) {
        context = appContext;
        hostUrl = "http://news-three.example/";
        reportUrl = "http://news-four.example/news/report";
        ONewsProvider.initUris(context);
        chinaHost = false;
        return this;
    }

    public final String getLanguage() {
        return languageProvider != null ? languageProvider.getValue() : language;
    }

    /**
     * Persists the locale under declear_lan, the key initialize reads back on the next start, then
     * deletes every stored news item so none fetched under the previous locale remain.
     */
    public final void saveLocale(final String declearLanguage) {
        locale = declearLanguage;
        AppPreferences.getInstance().putString("declear_lan", locale);
        NewsStorage.getInstance();
        NewsStorage.deleteAllNews();
    }

    public final String getSourceName() {
        return HexFormat.formatHex(getSourceId());
    }

    public final void setFetchMode(int mode) {
        this.fetchMode = mode;
    }

    /**
     * Runs its steps in this order: load the SDK config, restore night mode (a stored 1 means on)
     * into both the SDK and UiUtils, make sure a push mode is stored, and restore the saved
     * locale. It then sets up image caching, the cloud-config receiver and the manager singletons.
     */
    public final void initialize(Context appContext) {
        context = appContext;
        NewsSdkConfigLoader.getInstance(context).load();

        final int nightMode = AppPreferences.getInstance().getInt(
                "night_mode", 0);
        // setNightModeOn notifies LocalServiceSdk only on a change, so a stored 0 on a fresh
        // instance sends nothing.
        setNightModeOn(nightMode == 1);
        UiUtils.setNightMode(nightMode == 1);

        // Called for its side effect of storing a push mode on first run; the returned value is
        // not used here.
        getPushMode(context);

        // Defaults to en_US, so the branch below runs unless an empty string was saved.
        final String locale1 = AppPreferences.getInstance().getString(
                "declear_lan", "en_US");
        if (!TextUtils.isEmpty(locale1)) {
            // The locale is applied at once; an AsyncTask thread then flags the scenarios.
            locale = locale1;
            AsyncTask.execute(new LanguageUpdater(this, locale1));
        }
        ImageManager.setContext(context);
        ImageCacheDir.init(context, "news_v3");
        IntentFilter filter = new IntentFilter("com.cmplay.activesdk.cloud_cfg.update");
        CloudConfigReceiver receiver = new CloudConfigReceiver();
        // Context.RECEIVER_EXPORTED and the three-argument registerReceiver exist from API 33;
        // earlier releases only have the two-argument form. Each call to initialize registers a
        // new receiver instance.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // The results are discarded; these calls only obtain the singletons.
        NewsSdkManager.getInstance(context);
        WebViewPoolManager.getInstance();
    }

    public final int getSourceId() {
        return sourceIdProvider != null ? sourceIdProvider.getValue() : sourceId;
    }

    public final String getAppId() {
        return appIdProvider != null ? appIdProvider.getValue() : defaultAppId;
    }

    public final String getChannelId() {
        return channelId;
    }

    public final int getCategoryId() {
        return categoryId;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final RequestFactory getDataSource() {
        return requestFactory;
    }

    public final List<ONewsScenario> getDefaultScenarios() {
        return defaultScenarios;
    }

    public final String getHostUrl() {
        return hostUrl;
    }

    public final String getReportUrl() {
        return reportUrl;
    }

    public final String getRecommendPath() {
        return recommendPath;
    }

    public final String getFreshPath() {
        return freshPath;
    }

    public final String getDetailPath() {
        return detailPath;
    }

    public final String getEurocupDetailPath() {
        return eurocupDetailPath;
    }

    public final String getEurocupHomePath() {
        return eurocupHomePath;
    }

    public final EmptyHolder getHelper() {
        return helper;
    }

    public final String getLocale() {
        return locale;
    }

    public final Intent getIntent() {
        return intent;
    }

    @Deprecated
    public final String getLegacyValue() {
        return legacyValue;
    }

    public final ParamHolder getFetcher() {
        return fetcher;
    }

    /**
     * Null until setScenarios is called; defaultScenarios is kept separately.
     */
    public final List<ONewsScenario> getScenarios() {
        return scenarios != null ? scenarios : null;
    }

    public final NetworkLoadResponse getUserProfile() {
        return userProfile;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final boolean isExtraLineSpacing() {
        return false;
    }

    /**
     * Detail container that openItem attaches to the overlay in native ad mode.
     */
    NewsDetailContainer currentView;
    public ViewProvider viewProvider;

    int flags = 0;
    Interceptor interceptor = null;

    /**
     * state starts out as defaultState, which is built with this instance.
     */
    State defaultState = new DefaultState(this);
    BackChecker backChecker = null;
    VisibilityChecker visibilityChecker = null;
    State state = defaultState;
    ThemeConfig themeConfig = null;
    /**
     * Tracked activities, guarded by lock in addActivity and removeActivity.
     */
    private List<Activity> activities = new ArrayList<Activity>();
    private Object lock = new Object();
    /**
     * In milliseconds: 30 seconds.
     */
    private long detailTimeout = 30 * 1000;
    private boolean nightModeOn = false;
    private RefreshCallback refreshCallback;
    private boolean enabled = true;
    private Reporter reporter;
    private DismissListener dismissListener;
    private WebViewConfig webViewConfig;
    private boolean nativeAdMode = false;
    private boolean showAdsEnabled = true;

    public interface Interceptor {
        boolean intercept();
    }

    public interface State {

    }

    public interface DismissListener {
    }

    public interface RefreshCallback {

        void onRefresh();

    }

    public interface Reporter {

    }

    public interface ViewProvider {
        View getView();
    }

    public interface BackChecker {
        public boolean check();
    }

    public interface VisibilityChecker {
        boolean check();
    }

    /**
     * Returns the stored push mode, and chooses and stores one on first use, when the stored value
     * is 0. The choice comes from the last character of the upper-cased Android id: subtracting 48
     * maps a digit to its value, and subtracting 64 maps letters to A=1, B=2 and so on. Since 48
     * and 64 are both even, only the parity of the character code decides the result: an id ending
     * in 'f' gives 'F' (70), then 6, which is even; one ending in '7' gives 55, then 7, which is
     * odd. Without an Android id a random int is used instead.
     */
    public static int getPushMode(Context context) {

        /**
         * 分成1 2吧
         */
        final String PUSH_MODE = "app_nr_push_mode";
        int pushMode = AppPreferences.getInstance()
                .getInt(PUSH_MODE, 0);
        if (pushMode == 0) {
            String aId = DeviceUtils.getAndroidId(context);

            if (aId != null && !TextUtils.isEmpty(aId)) {
                pushMode = aId.toUpperCase().charAt(aId.length() - 1);
                if (57 < pushMode) {
                    pushMode = pushMode - 64;
                }else{
                    pushMode = pushMode - 48;
                }
            } else {
                pushMode = Math.abs(new Random().nextInt());
            }

            // Even values store 1 and odd values store 2; that stored value is returned.
            pushMode = (pushMode % 2 == 0) ? 1 : 2;
            setPushMode(pushMode);
        }
        return pushMode;
    }

    private static void setPushMode(int index) {
        final String PUSH_MODE = "app_nr_push_mode";
        AppPreferences.getInstance().putInt(PUSH_MODE, index);
    }

    /**
     * Feature flags kept in AppPreferences; the readers below default to true for native and list
     * ads and to false for the scenario setting.
     */
    public static void setNativeAdLoad(boolean value) {
        final String APP_NATIVE_AD_LOAD = "app_native_ad_load";

        AppPreferences.getInstance().putBoolean(APP_NATIVE_AD_LOAD, value);
    }

    public static void setScenarioSetting(boolean value) {
        final String APP_PUSH_SCENARIO = "app_scenario_setting";

        AppPreferences.getInstance().putBoolean(APP_PUSH_SCENARIO, value);
    }

    public static void setListAdLoad(boolean value) {
        final String APP_LIST_AD_LOAD = "app_list_ad_load";
        AppPreferences.getInstance().putBoolean(APP_LIST_AD_LOAD, value);
    }

    public static boolean isNativeAdLoad() {
        return AppPreferences.getInstance().getBoolean("app_native_ad_load", true);
    }

    public static boolean isListAdLoad() {
        return AppPreferences.getInstance().getBoolean("app_list_ad_load", true);
    }

    public static boolean isScenarioSetting() {
        final String APP_PUSH_SCENARIO = "app_scenario_setting";
        return AppPreferences.getInstance()
                .getBoolean(APP_PUSH_SCENARIO, false);
    }

    public static boolean isListShowNr() {
        final String APP_LIST_SHOW_NR = "app_list_show_nr";

        return AppPreferences.getInstance()
                .getBoolean(APP_LIST_SHOW_NR, true);
    }

    /**
     * Only ever writes false, and isActionBarHidden reads true by default, so the bar counts as
     * hidden until this runs.
     */
    public static void showActionBar() {
        final String APP_NR_ACTION_BAR_HIDDEN = "action_bar_hidden";

        AppPreferences.getInstance().putBoolean(APP_NR_ACTION_BAR_HIDDEN, false);
    }

    public static boolean isActionBarHidden() {
        final String APP_NR_ACTION_BAR_HIDDEN = "action_bar_hidden";

        return AppPreferences.getInstance()
                .getBoolean(APP_NR_ACTION_BAR_HIDDEN, true);
    }

    /**
     * Writes true, which is also the default isStatusBarHidden returns.
     */
    public static void hideStatusBar() {
        final String APP_NR_STATUS_BAR_HIDDEN = "status_bar_hidden";

        AppPreferences.getInstance().putBoolean(APP_NR_STATUS_BAR_HIDDEN, true);
    }

    public static boolean isStatusBarHidden() {
        final String APP_NR_STATUS_BAR_HIDDEN = "status_bar_hidden";
        return AppPreferences.getInstance()
                .getBoolean(APP_NR_STATUS_BAR_HIDDEN, true);
    }

    /**
     * Stores 2, while getDetailViewShowType falls back to 2003 when nothing is stored.
     */
    public static void setDetailViewShowType() {
        final String DETAIL_VIEW_SHOW_TYPE = "detail_view_show_type";
        AppPreferences.getInstance().putInt(DETAIL_VIEW_SHOW_TYPE, 2);
    }

    public static int getDetailViewShowType() {
        final String DETAIL_VIEW_SHOW_TYPE = "detail_view_show_type";
        return AppPreferences.getInstance()
                .getInt(DETAIL_VIEW_SHOW_TYPE, 2003);
    }

    /**
     * Stores 3, the same value getDetailActionBarType returns by default.
     */
    public static void setDetailActionBarType() {
        final String DETAIL_ACTION_BAR_TYPE = "detail_action_bar_type";
        AppPreferences.getInstance().putInt(DETAIL_ACTION_BAR_TYPE, 3);
    }

    public static int getDetailActionBarType() {
        final String DETAIL_ACTION_BAR_TYPE = "detail_action_bar_type";
        return AppPreferences.getInstance()
                .getInt(DETAIL_ACTION_BAR_TYPE, 3);
    }

    /**
     * Uses the context held by the singleton, so it needs initialize or a use…Hosts call first;
     * INSTAMCE and DEFAULT are the same constant.
     */
    public static void setNewsItemShowImg(boolean show) {
        final String PREF_NEWS_ITEM_SHOWIMG = "news_item_showimg";

        Context context = NewsSdk.INSTAMCE.context;

        SdkPreferences s = SdkPreferences.getInstance(context);
        s.setBoolean(PREF_NEWS_ITEM_SHOWIMG, show);
    }

    /**
     * Reads through SdkPreferences.isShowImage rather than by the key name written above.
     */
    public static boolean isNewsItemShowImg() {
        Context context = NewsSdk.DEFAULT.context;

        SdkPreferences s = SdkPreferences.getInstance(context);
        return s.isShowImage();
    }

    public static int getTabIndicatorWidth() {
        return AppPreferences.getInstance().getInt("tab_indicator_width", 0);
    }

    /**
     * False when no checker is set.
     */
    public final boolean isVisibilityChecked() {
        return visibilityChecker != null ? visibilityChecker.check() : false;
    }

    public final Interceptor getExitInterceptor() {
        return interceptor;
    }

    public final BackChecker getBackChecker() {
        return backChecker;
    }

    /**
     * Keeps at most three activities: when more than two are held, the list is emptied before
     * adding, so a fourth call leaves one entry. An activity already present is not added twice.
     */
    public final void addActivity(Activity activity) {
        synchronized (lock) {
            if (activities.size() > 2) {
                activities.clear();
            }
            if (!activities.contains(activity)) {
                activities.add(activity);
            }
        }
    }

    public final int getFlags() {
        return flags;
    }

    public final State getState() {
        return state;
    }

    public final ThemeConfig getThemeConfig() {
        return themeConfig;
    }

    public final long getDetailTimeout() {
        return detailTimeout;
    }

    public final WebViewConfig getWebViewConfig() {
        return webViewConfig;
    }

    public final void setReporter(Reporter reporter) {
        this.reporter = reporter;
    }

    public final void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public final boolean isNightModeOn() {
        return this.nightModeOn;
    }

    /**
     * Updates the value and notifies LocalServiceSdk only when it changes, so repeated calls with
     * the same value send nothing.
     */
    public final void setNightModeOn(boolean nightModeOn) {
        if (this.nightModeOn != nightModeOn) {
            this.nightModeOn = nightModeOn;
            LocalServiceSdk.notifyModeChanged(this.nightModeOn);
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final RefreshCallback getRefreshCallback() {
        return refreshCallback;
    }

    public final DismissListener getDismissListener() {
        return dismissListener;
    }

    public final boolean isNativeAdMode() {
        return nativeAdMode;
    }

    public final Reporter getReporter() {
        return reporter;
    }

    /**
     * Returns true when the item was opened, or when the interceptor consumed the request. The
     * action string is hexadecimal with an optional 0x prefix: 0x10 and 10 both give 16. Any
     * exception, including a null action or one that is not hex, is swallowed and gives false.
     * nativeAdMode is stored before parsing and stays set for isNativeAdMode even when opening
     * fails.
     */
    public final boolean openItem(Context context, ONewsScenario scenario, NewsItem item, boolean nativeAdMode) {
        boolean ret = false;
        this.nativeAdMode = nativeAdMode;
        try {
            final int action;
            if (item.getAction().startsWith("0x")) {
                action = Integer.parseInt(item.getAction().substring(2), 16);
            } else {
                action = Integer.parseInt(item.getAction(), 16);
            }

            // A true interceptor result returns at once, so the item is neither opened nor marked
            // read; a false result falls through with ret still false.
            if (interceptor != null && (ret = interceptor.intercept())) {
                return ret;
            }
            // 1: web view detail, 2 and 8: one-page detail, 16: external browser
            switch (action) {
                case 1:
                    // The web view detail needs the original URL; an empty one returns false
                    // without marking the item read.
                    if (TextUtils.isEmpty(item.getOriginalUrl())) {
                        return ret;
                    }
                    // Outside native ad mode a detail activity is started with this.flags; inside
                    // it the detail is shown as an overlay view.
                    if(!this.nativeAdMode) {
                        NewsWebViewDetailActivity.startDetailActivity(context, item, scenario, this.flags);
                    }else{
                        // Clears and detaches any earlier overlay before attaching the new
                        // container, so only one detail view is shown at a time.
                        OverlayViewManager.getInstance(context).clearViews();
                        OverlayViewManager.getInstance(context).detach();
                        currentView = null;
                        currentView = NewsDetailContainer.getInstance(context, item,scenario);
                        OverlayViewManager.getInstance(context).attach(currentView);
                        currentView.loadDetailView(item);
                    }
                    break;
                // Uses the same overlay sequence as case 1. The activity form passes 50 to the
                // one-page detail screen, and case 8 is handled the same way.
                case 2:
                    if(!this.nativeAdMode) {
                        NewsOnePageDetailActivity.startDetailActivity(
                                context, item, scenario,
                                50,
                                this.flags
                        );
                    }else{
                        OverlayViewManager.getInstance(context).clearViews();
                        OverlayViewManager.getInstance(context).detach();
                        currentView = null;
                        currentView = NewsDetailContainer.getInstance(context, item,scenario);
                        OverlayViewManager.getInstance(context).attach(currentView);
                        currentView.loadDetailView(item);
                    }
                    break;
                case 8:
                    if(!this.nativeAdMode) {
                        NewsOnePageDetailActivity.startDetailActivity(
                                context, item, scenario,
                                50,
                                this.flags
                        );
                    }else{
                        OverlayViewManager.getInstance(context).clearViews();
                        OverlayViewManager.getInstance(context).detach();
                        currentView = null;
                        currentView = NewsDetailContainer.getInstance(context, item,scenario);
                        OverlayViewManager.getInstance(context).attach(currentView);
                        currentView.loadDetailView(item);
                    }
                    break;
                // Opens the original URL in whichever app handles ACTION_VIEW.
                // FLAG_ACTIVITY_NEW_TASK is added because the context may not be an activity, and
                // IntentUtils.startActivitySafely launches the intent.
                case 16:
                    if (TextUtils.isEmpty(item.getOriginalUrl())) {
                        return ret;
                    }
                    Uri uri = Uri.parse(item.getOriginalUrl());
                    Intent openUrlIntent = new Intent(android.content.Intent.ACTION_VIEW,
                            uri);
                    openUrlIntent.addFlags(flags);
                    openUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    IntentUtils.startActivitySafely(context, openUrlIntent);

                    break;
                // Unknown action codes return false without marking the item read.
                default:
                    return ret;
            }
            // Only the first successful open marks the item read and sends the read notification
            // with its content id and scenario.
            if (!item.isRead()) {
                item.markRead();
                LocalServiceSdk.notifyContentRead(context, item.getContentId(), scenario);
            }
            ret = true;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Removes the activity under the same lock that addActivity uses.
     */
    public final void removeActivity(Activity activity) {
        synchronized (lock) {
            if (activities != null) {
                activities.remove(activity);
            }
        }
    }
}
