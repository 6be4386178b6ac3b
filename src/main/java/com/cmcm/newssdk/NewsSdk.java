package com.cmcm.newssdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.cmcm.newssdk.ad.AdLoader;
import com.cmcm.newssdk.ad.NewsSource;
import com.cmcm.newssdk.ad.SourceConfig;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.core.NewsSdkConfigLoader;
import com.cmcm.newssdk.core.NewsSdkManager;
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
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsStorage;
import com.cmcm.newssdk.onews.storage.ONewsProvider;
import com.cmcm.newssdk.receiver.CloudConfigReceiver;
import com.cmcm.newssdk.state.AppPreferences;
import com.cmcm.newssdk.state.SdkPreferences;

import java.util.ArrayList;
import java.util.List;

public enum NewsSdk {
    @Deprecated INSTAMCE;

    /**
     * the main sdk instance
     */
    public static final NewsSdk DEFAULT = INSTAMCE;

    private static String defaultHost = "http://news-one.example/";
    private static String defaultReportUrl = "http://news-one.example/news/report";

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

    String language = HexConstants.HEX_CODE;
    int sourceId = 38;
    String defaultAppId = "0x18b";

    ContentTypeSet languageProvider = null;
    ActionTypeSet sourceIdProvider = null;
    AppIdProvider appIdProvider = null;

    String hostUrl = "";
    String reportUrl = "";

    int feedType = 0;
    int categoryId = 0;
    String channelId = "";
    String locale = "";
    int pageIndex = 0;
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

    public static void loadAds(Context context, String appId, String appKey,
                               String primary, String secondary, String tertiary) {
        // Integer.parseInt throws NumberFormatException if any of the three ids is not a decimal
        // integer. Sources are added in primary, secondary, tertiary order.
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
     * The host setters assign context before calling initUris, which takes it. Only this variant
     * forces the locale to zh_CN.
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

    public final NewsSdk setSourceIdProvider(final ActionTypeSet provider) {
        sourceIdProvider = provider;
        // A null provider restores the default of 38. getSourceId() reads the provider live, so
        // this field is used only when no provider is set.
        if (sourceIdProvider != null) {
            sourceId = sourceIdProvider.getValue();
        } else {
            sourceId = 38;
        }
        return this;
    }

    public final NewsSdk setLanguageProvider(final ContentTypeSet provider) {
        languageProvider = provider;
        if (languageProvider != null) {
            language = languageProvider.getValue();
        } else {
            language = HexConstants.HEX_CODE;
        }
        return this;
    }

    public final NewsSdk setAppIdProvider(final AppIdProvider provider) {
        appIdProvider = provider;
        // Unlike the other provider setters, null leaves the previous defaultAppId in place rather
        // than restoring a default.
        if (appIdProvider != null) {
            defaultAppId = appIdProvider.getValue();
        }
        return this;
    }

    public final NewsSdk setChannelId(final String id) {
        channelId = id;
        return this;
    }

    public final void setScenarios(final List<ONewsScenario> list) {
        scenarios = list;
        // Uses context, so call this after a host setup or initialize() has set it. Clearing the
        // stored scenario forces the new list to be used.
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

    public final NewsSdk useGlobalHosts(final Context appContext) {
        context = appContext;
        hostUrl = "http://news-two.example/";
        reportUrl = "http://news-two.example/news/report";
        // Sets the global hosts and leaves locale unchanged.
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

    public final NewsSdk setFeedType(final int feedType) {
        this.feedType = feedType;
        // Also passes the feed type to Logger.setEnabled.
        Logger.setEnabled(this.feedType);
        return this;
    }

    public final NewsSdk useGlobalCrHosts(final Context appContext) {
        context = appContext;
        hostUrl = "http://news-three.example/";
        reportUrl = "http://news-four.example/news/report";
        ONewsProvider.initUris(context);
        chinaHost = false;
        return this;
    }

    public final String getLanguage() {
        // A provider, when present, wins over the cached language field on every call.
        return languageProvider != null ? languageProvider.getValue() : language;
    }

    public final void saveLocale(final String declearLanguage) {
        locale = declearLanguage;
        // Persists the locale under "declear_lan", which initialize() reads back, and then deletes
        // all stored news so no content in the old language remains.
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

    public final void initialize(Context appContext) {
        context = appContext;
        NewsSdkConfigLoader.getInstance(context).load();

        // A stored value of 1 means night mode is on. Any other value, including the default 0,
        // means off.
        final int nightMode = AppPreferences.getInstance().getInt(
                "night_mode", 0);
        NewsSdk2.defaultInstance.setNightModeOn(nightMode == 1);
        UiUtils.setNightMode(nightMode == 1);

        NewsSdk2.defaultInstance.getPushMode(context);

        // Defaults to en_US, so the update is skipped only if an empty string was stored.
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
        // The receiver is registered on the context passed to initialize().
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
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

    public final List<ONewsScenario> getScenarios() {
        // Returns null when no scenarios have been set.
        return scenarios != null ? scenarios : null;
    }

    public final NetworkLoadResponse getUserProfile() {
        return userProfile;
    }

    public final long getStartTime() {
        // Widened from an int field.
        return startTime;
    }

    public final boolean isExtraLineSpacing() {
        return false;
    }
}
