/*
 * Runs the news settings screen: night mode, image-in-list and detail switches, a language row, a
 * clear-cache row, the app version and the size of locally stored data. onCreate looks up every
 * view, syncs switch states from NewsSdk and AppPrefs, then attaches listeners and ripple
 * callbacks. The static helpers let those separate listener and callback classes reach back into
 * the activity to recompute the size, open the language screen or show the clear-cache dialog. The
 * language label is rewritten on every onResume, so a change made in NewsLanguageActivity shows on
 * return.
 */
package cmcm.negativescreen.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cmcm.negativescreen.prefs.AppPrefs;
import cmcm.negativescreen.ui.listener.CacheClearCallback;
import cmcm.negativescreen.ui.widget.OptionDialog;
import cmcm.negativescreen.ui.widget.switchbutton.SwitchButton;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.callback.SimpleCallback;
import com.cmcm.newssdk.state.FileUtils;
import com.cmcm.newssdk.ui.BaseFragmentActivity;
import com.cmcm.newssdk.ui.widget.rippleview.RippleView;
import com.trandsstudio.browser6g.fast.speed.R;

import java.io.File;

public class NewsNewSettingsActivity extends BaseFragmentActivity {
    /**
     * Application context used for package manager and package name lookups; it is set in
     * onCreate, so calculateCacheSize must not run before that.
     */
    private Context context;
    private RelativeLayout backLayout;
    private View.OnClickListener backClickListener = new SettingsBackClickListener(this);
    private SwitchButton newsListSwitch;
    private CompoundButton.OnCheckedChangeListener nightModeListener = new NightModeCheckListener(this);
    private CompoundButton.OnCheckedChangeListener detailListener = new DetailSwitchListener(this);
    private CompoundButton.OnCheckedChangeListener newsListListener = new ToggleCheckListener(this);
    private SwitchButton detailSwitch;

    private RippleView languageLayout;
    private TextView selectedLanguageText;
    private TextView versionText;
    private RippleView cleanCacheLayout;
    /**
     * Left package-private, so the static helpers here and other classes in this package can reach
     * these views.
     */
    SwitchButton nightModeSwitch;
    TextView dataSizeText;
    /**
     * A no-argument Handler binds to the looper of the thread creating the activity, which is the
     * main thread.
     */
    Handler handler = new Handler();

    private SimpleCallback languageCallback = new SettingsRefreshCallback(this);
    private SimpleCallback cleanCacheCallback = new SettingsResetCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.onews_activity_settings_ui);

        context = getApplicationContext();
        selectedLanguageText = (TextView) findViewById(R.id.lan_selected);
        dataSizeText = (TextView) findViewById(R.id.data_size_text);
        versionText = (TextView) findViewById(R.id.version_text);
        nightModeSwitch = (SwitchButton) findViewById(R.id.night_mode_sb);
        backLayout = (RelativeLayout) findViewById(R.id.setting_back);
        cleanCacheLayout = (RippleView) findViewById(R.id.clean_cache_layout);
        languageLayout = (RippleView) findViewById(R.id.lan_layout);
        newsListSwitch = (SwitchButton) findViewById(R.id.nr_list_sb);
        detailSwitch = (SwitchButton) findViewById(R.id.nr_detail_sb);

        // Runs before any change listener is attached, so loading the stored states here reaches
        // none of the listeners.
        refreshSwitchStates();

        // Any failure of the package lookup, including NameNotFoundException, falls back to the
        // default version string resource.
        try {
            versionText.setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
            versionText.setText(getString(R.string.onews_settings_default_software_version));
        }

        // The size is computed on the calling thread while the screen is created, walking every
        // folder that calculateCacheSize sums.
        dataSizeText.setText(FileUtils.formatSize(calculateCacheSize()));

        languageLayout.setRippleCallback(languageCallback);

        cleanCacheLayout.setRippleCallback(cleanCacheCallback);

        backLayout.setOnClickListener(backClickListener);

        nightModeSwitch.setOnCheckedChangeListener(nightModeListener);
        nightModeSwitch.setClickable(true);

        newsListSwitch.setOnCheckedChangeListener(newsListListener);
        newsListSwitch.setChecked(NewsSdk.isNewsItemShowImg());
        newsListSwitch.setClickable(true);

        detailSwitch.setOnCheckedChangeListener(detailListener);
        // The detail switch is stored in AppPrefs under "nr_detail_switch" with false as the
        // default, while the list switch reads the SDK; refreshSwitchStates reads the same two
        // sources.
        detailSwitch.setChecked(AppPrefs.getInstance().getBoolean("nr_detail_switch", false));
        detailSwitch.setClickable(true);
    }

    /**
     * Passed to the option dialog in showCleanCacheDialog, which reports the user's choice through
     * it.
     */
    CacheClearCallback dialogCallback = new SettingsCacheClearer(this);

    /**
     * Reads the same three sources as onCreate, night mode and the list switch from NewsSdk and
     * the detail switch from AppPrefs, so it can be called again to resync the switches after
     * those settings change.
     */
    final void refreshSwitchStates() {
        // 设置夜间模式
        if (NewsSdk.INSTAMCE.isNightModeOn()) {
            nightModeSwitch.setCheckedImmediately(true);
        } else {
            nightModeSwitch.setCheckedImmediately(false);
        }

        detailSwitch.setCheckedImmediately(AppPrefs.getInstance().getBoolean("nr_detail_switch", false));
        newsListSwitch.setCheckedImmediately(NewsSdk.isNewsItemShowImg());
    }

    Runnable delayedTask = new RecreateRunnable(this);

    static final String TAG = NewsNewSettingsActivity.class.getSimpleName();

    /**
     * Sums files, the "onews.db" database, the cache, shared prefs and an external folder. Any
     * exception leaves the sizes not yet read at 0, so the total can under-report rather than fail.
     */
    final long calculateCacheSize() {
        long fileSize = 0;
        long dataBaseSize = 0;
        long cacheSize = 0;
        long sharedSize = 0;
        long externalSize = 0;

        try {
            final StringBuilder sb = new StringBuilder();
            sb.append(" this.getCacheDir() = ").append(this.getCacheDir().getAbsolutePath());
            sb.append(", this.getExternalCacheDir() = ").append(String.valueOf(this.getExternalCacheDir()));
            sb.append(", Environment.getDataDirectory() = ").append(Environment.getDataDirectory().getAbsolutePath());
            sb.append(", Environment.getExternalStorageDirectory() = ").append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append(", this.getFilesDir() = ").append(this.getFilesDir());

            // getFolderSize is given directories, while the database is one file, so its size
            // comes from File.length, which returns 0 when the file does not exist.
            fileSize = FileUtils.getFolderSize(this.getFilesDir());
            dataBaseSize = this.getDatabasePath("onews.db").length();
            cacheSize = FileUtils.getFolderSize(this.getCacheDir());
            sharedSize = FileUtils.getFolderSize(new File(getApplicationInfo().dataDir, "shared_prefs"));
            // The external folder is named by the package directly under the external storage
            // root, for example /storage/emulated/0/com.example.app.
            externalSize = FileUtils.getFolderSize(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context
                    .getPackageName()));
            new StringBuilder("fileSize=").append(fileSize).append(",dataBaseSize=").append(dataBaseSize).append(", cacheSize=").append(cacheSize).append
                    (", sharedSize=").append(sharedSize).append(", externalSize=").append(externalSize);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Example: 2,000,000 bytes of files, a 500,000-byte database and nothing else give
        // 2,500,000, which FileUtils.formatSize turns into display text.
        return fileSize + dataBaseSize + cacheSize + sharedSize + externalSize;
    }

    /**
     * Static so callers holding only the activity can recompute the total; it reads the disk again
     * rather than subtracting what was removed, and it must run on the main thread because it sets
     * a TextView.
     */
    static void refreshDataSize(NewsNewSettingsActivity activity) {
        activity.dataSizeText.setText(FileUtils.formatSize(activity.calculateCacheSize()));
    }

    static void openLanguageSettings(NewsNewSettingsActivity activity) {
        Intent intent = new Intent(activity, NewsLanguageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The dialog can be dismissed by back or by a touch outside it; any choice the user makes is
     * reported only to dialogCallback.
     */
    static void showCleanCacheDialog(NewsNewSettingsActivity activity) {
        OptionDialog.OptionDialogBuilder builder = new OptionDialog.OptionDialogBuilder(activity);
        builder.setListener(activity.dialogCallback);
        OptionDialog dialog = builder.build();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        selectedLanguageText.setText(NewsSdk.DEFAULT.getLocale());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
