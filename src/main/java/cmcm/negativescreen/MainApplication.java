/*
 * Wires the app at startup. onCreate sets fonts, initializes the news SDK and its locale,
 * registers the ad adapters and installs the crash handler. It then builds the Dagger component
 * that injects the event bus and data manager, starts a reporting thread and registers activity
 * callbacks. The static accessors expose the instance context, the component, the bus and two
 * shared executors. They return usable values only after the constructor, and for the component
 * and bus after onCreate, have run.
 */
package cmcm.negativescreen;

import acr.browser.lightning.app.AppComponent;
import acr.browser.lightning.app.AppModule;
import acr.browser.lightning.app.DaggerAppComponent;
import acr.browser.lightning.data.DataManager;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cmcm.negativescreen.prefs.AppPrefs;

import com.cmcm.adsdk.AdLoaderFactory;
import com.cmcm.c.a.common.ContextUtils;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.orion.core.AppContext;
import com.cmcm.report.api.StatsManager;
import com.squareup.otto.Bus;
import com.trandsstudio.browser6g.fast.speed.R;
import com.tsengvn.typekit.Typekit;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Provides application wide objects and application lifecycle callbacks
 */
public class MainApplication extends Application {

    /**
     * Also used as a log tag by ActivityCleanupCallbacks.
     */
    static final String TAG = MainApplication.class.getSimpleName();

    /**
     * Both fields stay null until browserComponent.inject(this) runs in onCreate;
     * MainApplicationMembersInjector is what assigns them.
     */
    DataManager dataManager;
    Bus eventBus;

    /**
     * Assigned in onCreate and null before then.
     */
    public static Context appContext;
    private static AppComponent browserComponent;

    /**
     * Set in the constructor, so getAppContext throws NullPointerException if called before the
     * framework has created the application.
     */
    private static MainApplication instance = null;

    public MainApplication() {
        instance = this;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static MainApplication fromContext(Context context) {
        // The cast assumes the application object is this class, which is the case when it is the
        // app's declared Application.
        return (MainApplication) context.getApplicationContext();
    }

    public static void copyToClipboard(Context context, String url) {
        final ClipboardManager clipboardManager
                = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is stored as plain text under the label "URL".
        final ClipData clipData = ClipData.newPlainText("URL", url);
        clipboardManager.setPrimaryClip(clipData);
    }

    public static AppComponent getBrowserComponent() {
        return browserComponent;
    }

    /**
     * Returns null if called before injection in onCreate has filled the field.
     */
    public static Bus getEventBus(Context context) {
        return ((MainApplication) context.getApplicationContext()).eventBus;
    }

    /**
     * The single-thread executor runs submitted tasks one at a time in submission order. The
     * cached pool creates threads on demand and reuses idle ones.
     */
    private static final Executor singleThreadExecutor = Executors.newSingleThreadExecutor();
    private static final Executor cachedThreadPool = Executors.newCachedThreadPool();

    public static Executor getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    public static Executor getCachedThreadPool() {
        return cachedThreadPool;
    }

    public static boolean isEnabled() {
        return true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so that classes in secondary dex files can be loaded
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Typekit.getInstance()
                .addNormal(Typekit.createFromAsset(this, "Regular.ttf"))
                .addBold(Typekit.createFromAsset(this, "Bold.ttf"));
        NewsSdk.DEFAULT.initialize(instance.getApplicationContext());
        //获取当前国家KEY
        String current_language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        // A language picked in the settings (saveLocale stores it) wins over the device's.
        NewsSdk.INSTAMCE.setLocale(AppPrefs.getInstance().getString("declear_lan", current_language));
        // The stored value defaults to "en_US". On a first run on an en_US device nothing happens.
        // On an fr_FR device, "fr_FR" is stored and a LanguageSyncTask is started.
        if (!TextUtils.equals(current_language
                , AppPrefs.getInstance().getString("current_language", "en_US")))
        {
            AppPrefs.getInstance().putString("current_language", current_language);
            // The sync runs on a plain thread so onCreate does not wait for the SDK preference
            // writes.
            new Thread(new LanguageSyncTask(this, current_language)).start();
        }
        NewsSdk.defaultInstance.setReporter(new NewsEventListener(this));
        NewsSdk.defaultInstance.setDismissListener(new NewsCallbackListener(this));
        NewsSdk.showActionBar();
        NewsSdk.hideStatusBar();
        NewsSdk.setDetailViewShowType();
        NewsSdk.setDetailActionBarType();
        NewsSdk.setScenarioSetting(true);

        // 广告注册
        AdLoaderFactory.getInstance().addLoaderClass("fb", "cmcm.adsdk.adapter.FacebookNativeAdapter");
        // The keys "fb" and "ab" map to adapter class names given as strings. Renaming or moving
        // either adapter class requires updating these strings.
        AdLoaderFactory.getInstance().addLoaderClass("ab", "cmcm.adsdk.adapter.AdmobNativeAdapter");
        NewsSdk.loadAds(instance.getApplicationContext(), getResources().getString(R.string.news_mid),
                "", getResources().getString(R.string.news_listposid)
                , getResources().getString(R.string.news_detailposid)
                , getResources().getString(R.string.news_detailposid2));
        // Initialized with the same news_mid resource string passed to loadAds above.
        AppContext.init(instance.getApplicationContext(), getResources().getString(R.string.news_mid));
        // 拦截SDK默认Settings页
        NewsSdk.INSTAMCE.setRefreshCallback(new ScenarioSettingOpener(this));
        // 设置全局Context
        appContext = getApplicationContext();
        // 设置exception Handler
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Wrapping rather than replacing the previous handler keeps the platform's crash handling;
        // see AppCrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new AppCrashHandler(this,defaultHandler));
        // 设置组件
        MainApplication.browserComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
        // Injection must come before dataManager.initialize() on the next lines, since dataManager
        // is null until then.
        MainApplication.browserComponent.inject(this);

        dataManager.initialize();

        // The batch reporter runs its tasks and receives its broadcasts on its own thread.
        HandlerThread reportThread = new HandlerThread("dmc");
        // The thread must be started first: getLooper returns null for a thread that is not alive.
        reportThread.start();
        ContextUtils.setup(appContext, new Handler(reportThread.getLooper()), getCacheDir(), StatsManager.getInstance());
        // setup supplies the context, handler, cache directory and stats manager that init is
        // called after.
        ContextUtils.init();

        // 设置生命周期回调
        registerActivityLifecycleCallbacks(new ActivityCleanupCallbacks(this));
    }
}
