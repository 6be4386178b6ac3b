/*
 * Shows one news item in full. It reads the item, scenario and entry code from the launching
 * intent, builds the header and action buttons from SDK theme and action-bar settings, then either
 * swaps in a detail or web-view fragment or shows an error view. Static helpers start this screen
 * or the image gallery. Events from the base class arrive in logReceivedMessage, which slides the
 * header on scroll, opens URLs, toggles the bottom bar and forwards the rest to the fragment.
 * mState is set to 2 by refreshContent and onResume and to 3 by onPause, and only state 2 lets a
 * generic event switch to the error view; the entry codes in mFrom and mRelatedFrom choose the
 * report calls and whether closing relaunches the SDK's intent.
 */
package com.cmcm.newssdk.ui;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.callback.PageStateListener;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.detail.NewsDetailFragment;
import com.cmcm.newssdk.detail.NewsWebViewFragment;
import com.cmcm.newssdk.event.NightModeChangedEvent;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.data.RequestFactory;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.GenericEvent;
import com.cmcm.newssdk.onews.event.OpenBrowserEvent;
import com.cmcm.newssdk.onews.event.ReadStateEvent;
import com.cmcm.newssdk.onews.event.ReportShareEvent;
import com.cmcm.newssdk.onews.event.WebViewScrollEvent;
import com.cmcm.newssdk.onews.feed.action.NewsActions;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.util.NetworkUtils;
import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.config.ThemeConfig;
import com.cmcm.newssdk.ui.image.GalleryActivity;
import com.cmcm.newssdk.ui.widget.NewsDetailActivityErrView;
import com.cmcm.newssdk.ui.widget.b.ActionPopup;

import java.util.ArrayList;

public class NewsOnePageDetailActivity extends NewsBaseActivity {
    /**
     * Cleared to false on every resume of this screen.
     */
    public static boolean sPaused = false;
    Context mAppContext;
    NewsItem mNews;
    private ONewsScenario mScenario;
    private String pushId;
    private FragmentManager mFragmentManager;
    private NewsDetailFragment mDetailFragment;
    private RelativeLayout mHeaderLayout;
    RelativeLayout mBottomBar;
    FrameLayout mContentContainer;
    NewsDetailActivityErrView mErrorView;
    ImageView mCoverImage;
    ActionPopup actionPopup;
    private String mRelatedContentId;
    private String mRelatedUpack;
    boolean mAnimating = false;
    private boolean mHeaderShown = true;
    /**
     * Entry code from the ":from" extra, 50 when the extra is absent; 4 marks a push open and 55 a
     * related-news open, and the codes 4, 50, 55, 56 and 99 change reporting or closing.
     */
    public int mFrom = 1;
    /**
     * Entry code of the page a related-news chain started from, read from ":related_from"; 0 means
     * none.
     */
    public int mRelatedFrom = 0;
    /**
     * Seconds of visible reading, summed over every pause.
     */
    private int mReadTime = 0;
    /**
     * 0 until content is first requested, 2 after content is requested or the screen resumes, 3
     * after a pause.
     */
    private int mState = 0;
    /**
     * Holds the type of the last ReportShareEvent.
     */
    int mDisplayMode = 0;
    PageStateListener mCallback = new NightModeCallback(this);


    /**
     * Opens the gallery at defaultSelection. With headImageOnly the list holds just the head
     * image; otherwise it is the body image list, and a null or empty body list ends the call with
     * nothing started. FLAG_ACTIVITY_NEW_TASK is always set so that a non-activity context can
     * launch it.
     */
    public static void startGallery(Context context, NewsItem news, int defaultSelection, boolean headImageOnly) {
        if (context == null || news == null || (!headImageOnly && (news.getBodyImagesList() == null || news.getBodyImagesList().size() == 0))) {
            return;
        }
        Intent intent = new Intent(context, GalleryActivity.class);
        ArrayList<String> imageUrls;
        if (headImageOnly) {
            imageUrls = new ArrayList<>();
            imageUrls.add(0, news.getHeadImage());
        } else {
            imageUrls = news.getBodyImagesList();
        }
        intent.putExtra("paths", imageUrls);
        intent.putExtra("default_selection", defaultSelection);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Only logs when any argument is null. FLAG_ACTIVITY_NEW_TASK is added only for a non-activity
     * context, which needs it to start an activity. The caller's flag is added in both cases, and
     * the enter and exit animations apply only when an activity started the screen.
     */
    public static void startDetailActivity(Context context, NewsItem news, ONewsScenario scenario, int from, int flag) {
        if (context == null || news == null || scenario == null) {
            if (Logger.enabled) {
                Logger.w();
            }
            return;
        }
        Intent intent = new Intent(context, NewsOnePageDetailActivity.class);
        intent.putExtra(":news", news);
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(flag);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(NewsResources.ResAnim.detail_enter, NewsResources.ResAnim.detail_exit);
        }
        NewsSdk.INSTAMCE.getState();
    }

    /**
     * Loads content when a network is up, or offline when the item's action is not "0x08" and it
     * carries a body. Items with action "0x08" always need a connection. When nothing can load and
     * retry is true, the error view shows loading and RetryLoadTask is posted 500 ms later;
     * otherwise the error view replaces the content container.
     */
    void refreshContent(boolean retry) {
        if (NetworkUtils.isWifiOrMobileConnected(this) ||
                (!"0x08".equals(mNews.getAction()) && !TextUtils.isEmpty(mNews.getBody()))) {
            mContentContainer.setVisibility(View.VISIBLE);
            mErrorView.setVisibility(View.GONE);
            mErrorView.setContentVisible(false);
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if ("0x08".equals(mNews.getAction())) {
                mDetailFragment = NewsWebViewFragment.newInstance2(mNews, mScenario, mFrom, mRelatedContentId, mRelatedUpack);
            } else {
                mDetailFragment = NewsDetailFragment.newInstance(mNews, mScenario, mFrom, mRelatedContentId, mRelatedUpack);
            }
            mState = 2;
            // replace drops any earlier fragment in the container, so a retry leaves only one
            // detail fragment there.
            ft.replace(NewsResources.ResId.detail_content, mDetailFragment, NewsDetailFragment.class.getSimpleName());
            // Allowing state loss lets this run from the delayed retry even after the state has
            // been saved, where commit would throw.
            ft.commitAllowingStateLoss();
            mDetailFragment.setToolbarView(mHeaderLayout);
        } else if (retry) {
            mErrorView.showLoading();
            new Handler().postDelayed(new RetryLoadTask(this), 500);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setContentVisible(true);
            mErrorView.showError();
            mContentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the report for opening the item. mFrom 4 reports with the push id. mFrom 55, or any
     * other code with both the related id and the upack present, uses reportCardWithKeys.
     * Otherwise 56 reports with the related id alone and every other code reports by scenario. For
     * example, mFrom 55 with an empty upack still goes to reportCardWithKeys, while mFrom 3 with
     * one of them empty goes to reportCardForScenario.
     */
    final void reportView() {
        if (mFrom == 4) {
            NewsActions.reportCardWithTag(mNews, pushId);
        } else if (mFrom != 55 &&
                (TextUtils.isEmpty(mRelatedContentId) || TextUtils.isEmpty(mRelatedUpack))) {
            if (mFrom == 56) {
                NewsActions.reportCardWithKey(mNews, mScenario, mRelatedContentId);
            } else {
                NewsActions.reportCardForScenario(mNews, mScenario);
            }
        } else {
            NewsActions.reportCardWithKeys(mNews, mScenario, mRelatedContentId, mRelatedUpack);
        }
    }

    /**
     * Repaints the header and page backgrounds from the colour config and swaps the back, share
     * and more icons between night and day drawables. Each view is null-checked, so a call made
     * before the views are found does nothing to them.
     */
    private void refreshTheme() {
        if (mHeaderLayout != null) {
            mHeaderLayout.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.header_background));
            ((View) mHeaderLayout.getParent()).setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.detail_background));
            if (NewsSdk.INSTAMCE.isNightModeOn()) {
                ((ImageView) mHeaderLayout.findViewById(NewsResources.ResId.back_icon)).setImageResource(NewsResources.ResDrawable.ic_back_night);
                ((ImageView) mHeaderLayout.findViewById(NewsResources.ResId.share_icon)).setImageResource(NewsResources.ResDrawable.ic_share_night);
                ((ImageView) mHeaderLayout.findViewById(NewsResources.ResId.more_icon)).setImageResource(NewsResources.ResDrawable.ic_more_night);
            } else {
                ((ImageView) mHeaderLayout.findViewById(NewsResources.ResId.back_icon)).setImageResource(NewsResources.ResDrawable.ic_back);
                ((ImageView) mHeaderLayout.findViewById(NewsResources.ResId.share_icon)).setImageResource(NewsResources.ResDrawable.ic_share);
                ((ImageView) mHeaderLayout.findViewById(NewsResources.ResId.more_icon)).setImageResource(NewsResources.ResDrawable.ic_more);
            }
        }
        if (mErrorView != null) {
            mErrorView.applyTheme();
        }
    }

    public final int getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Handles events after the base class has logged them, and ignores all of them while
     * finishing. Scroll, browser, share-report, generic and read-state events are handled here;
     * any other event goes to the fragment.
     */
    @Override
    protected final void logReceivedMessage(Event event) {
        super.logReceivedMessage(event);
        if (isFinishing()) {
            return;
        }
        if (event instanceof WebViewScrollEvent) {
            if (mDetailFragment != null) {
                ObservableScrollView scrollView = mDetailFragment.getScrollView();
                // Direction 1 hides the header and 2 shows it; the byte cast keeps only the low
                // eight bits of the position.
                byte direction = (byte) ((WebViewScrollEvent) event).getPosition();
                if (scrollView == null || mHeaderLayout == null) {
                    return;
                }
                float[] values = new float[2];
                RelativeLayout layout = mHeaderLayout;
                StringBuilder sb = new StringBuilder("mIsAnim ---->");
                sb.append(mAnimating);
                Logger.w();
                switch (direction) {
                    case 1:
                        // mHeaderShown stops repeated scroll events in one direction from starting
                        // a new slide; such events return before mAnimating is set.
                        if (mHeaderShown) {
                            // Slides up by the full height: a 144 px header goes from translationY
                            // 0 to -144 over 300 ms, and the cover image hides at once.
                            values[1] = -mHeaderLayout.getHeight();
                            values[0] = 0;
                            mCoverImage.setVisibility(View.GONE);
                            mHeaderShown = false;
                            Logger.w();
                            ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(layout, "translationY", values);
                            slideOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            slideOutAnimator.setDuration(300);
                            slideOutAnimator.start();
                            slideOutAnimator.addListener(new SlideOutListener(this));
                        } else {
                            return;
                        }
                        break;
                    case 2:
                        if (!mHeaderShown) {
                            // Reverse of the hide, from minus the height back to 0.
                            values[0] = -mHeaderLayout.getHeight();
                            values[1] = 0;
                            mHeaderShown = true;
                            Logger.w();
                            ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(layout, "translationY", values);
                            slideOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            slideOutAnimator.setDuration(300);
                            slideOutAnimator.start();
                            slideOutAnimator.addListener(new SlideInListener(this));
                        } else {
                            return;
                        }
                        break;
                }
                mAnimating = true;
            }
            return;
        }
        if (event instanceof OpenBrowserEvent) {
            if (!TextUtils.isEmpty(((OpenBrowserEvent) event).getUrl())) {
                String url = ((OpenBrowserEvent) event).getUrl();
                if (TextUtils.isEmpty(url)) {
                    showMessage(getString(NewsResources.ResString.invalid_url));
                    return;
                }
                // The URL goes to an external viewer only while the SDK's visibility check is off;
                // a failure to start it is caught and printed.
                if (!NewsSdk.INSTAMCE.isVisibilityChecked()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (event instanceof ReportShareEvent) {
            // The type is kept for getDisplayMode before the open is reported.
            mDisplayMode = ((ReportShareEvent) event).getType();
            reportView();
        } else if (event instanceof GenericEvent) {
            // Only reacts while content is shown: the message and Retry, with the error image when
            // a network is present.
            if (mState == 2) {
                mErrorView.setContentVisible(true);
                mErrorView.showError();
                if (NetworkUtils.isWifiOrMobileConnected(this)) {
                    mErrorView.showErrorImage();
                }
                mContentContainer.setVisibility(View.GONE);
                Logger.w();
            }
        } else if (event instanceof ReadStateEvent) {
            boolean read = ((ReadStateEvent) event).isRead();
            int actions = NewsSdk.getDetailActionBarType();
            // The bottom more button shows only for an unread item when bit 2 of the action-bar
            // type is set. For example, type 3 with an unread item shows it, while type 1 or a
            // read item hides it.
            if (!read && (actions & 2) != 0) {
                mBottomBar.setVisibility(View.VISIBLE);
            } else {
                mBottomBar.setVisibility(View.GONE);
            }
        } else {
            // Every other event reaches the fragment first, a night-mode change included; the
            // theme refresh follows.
            if (mDetailFragment != null) {
                mDetailFragment.dispatchEvent(event);
            }
            if (event instanceof NightModeChangedEvent) {
                refreshTheme();
            }
        }
    }

    /**
     * Opens another detail screen for a related item with entry code 55, and does nothing without
     * an item, a scenario or a related content id. ":related_from" carries the first entry code
     * along a chain: a page opened with mFrom 3 passes 3, and its child passes its own
     * mRelatedFrom of 3 again. Launch failures are caught and printed.
     */
    public final void openRelatedNews(NewsItem news, ONewsScenario scenario, String relatedContentId, String relatedUpack) {
        if (news == null || scenario == null || TextUtils.isEmpty(relatedContentId)) {
            return;
        }
        try {
            Intent intent = new Intent(NewsSdk.INSTAMCE.getContext(), NewsOnePageDetailActivity.class);
            intent.putExtra(":news", news);
            intent.putExtra(":scenario", scenario);
            intent.putExtra(":related_contentid", relatedContentId);
            intent.putExtra(":related_upack", relatedUpack);
            intent.putExtra(":from", 55);
            // The current intent's flags are copied only when the SDK has flags of its own, and
            // both sets are then added.
            if (NewsSdk.INSTAMCE.getFlags() != 0) {
                intent.addFlags(getIntent().getFlags());
                intent.addFlags(NewsSdk.INSTAMCE.getFlags());
            }
            if (mRelatedFrom != 0) {
                intent.putExtra(":related_from", mRelatedFrom);
            } else {
                intent.putExtra(":related_from", mFrom);
            }
            startActivity(intent);
            // The theme's transition is applied only when both animation ids are non-negative.
            if (NewsSdk.INSTAMCE.getThemeConfig() != null && NewsSdk.INSTAMCE.getThemeConfig().getEnterAnimation() >= 0
                    && NewsSdk.INSTAMCE.getThemeConfig().getExitAnimation() >= 0) {
                overridePendingTransition(NewsSdk.INSTAMCE.getThemeConfig().getEnterAnimation(),
                        NewsSdk.INSTAMCE.getThemeConfig().getExitAnimation());
            }
            Logger.d();
        } catch (Exception e) {
            Logger.d();
            e.printStackTrace();
        }
    }

    /**
     * Before closing, starts the SDK's intent. It is skipped when an exit interceptor claims the
     * exit, when the entry code is 50, 99 or 56, when the related entry code is 56, or when no SDK
     * intent exists. A related page opened from a 56 page has mFrom 55 but mRelatedFrom 56, so it
     * does not relaunch.
     */
    @Override
    public final void closeActivity() {
        if ((NewsSdk.INSTAMCE.getExitInterceptor() == null || !NewsSdk.INSTAMCE.getExitInterceptor().intercept())
                && 50 != mFrom && 99 != mFrom && 56 != mFrom && 56 != mRelatedFrom
                && NewsSdk.INSTAMCE.getIntent() != null) {
            try {
                startActivity(NewsSdk.INSTAMCE.getIntent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.closeActivity();
        if (mFrom == 50) {
            NewsSdk.INSTAMCE.getState();
        }
    }

    /**
     * Posts to the UI thread, so it may be called from any thread.
     */
    public final void showMessage(String message) {
        runOnUiThread(new OnePageTitleRunnable(this, message));
    }

    public final int getReadTime() {
        return mReadTime;
    }

    public final void setPushId(String pushId) {
        this.pushId = pushId;
    }

    /**
     * Replaces the item's action, which refreshContent compares with "0x08" to choose the web-view
     * fragment and the offline rule.
     */
    public final void setNewsContent(String content) {
        if (mNews != null) {
            mNews.setAction(content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (NewsSdk.isStatusBarHidden()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(NewsResources.ResLayout.activity_news_one_page_detail);
        // From API 23 the status bar uses dark icons and the layout extends under it.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        mAppContext = getApplicationContext();
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // Reading any extra unparcels the whole extras bundle, so a bundle that cannot be read
        // throws here and the screen closes before any extra is used.
        try {
            getIntent().getStringExtra("SecurityCheck");
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
            return;
        }
        try {
            mScenario = intent.getParcelableExtra(":scenario");
            mNews = (NewsItem) intent.getSerializableExtra(":news");
            // A missing ":from" gives 50, which closeActivity treats as no relaunch.
            mFrom = intent.getIntExtra(":from", 50);
            mRelatedContentId = intent.getStringExtra(":related_contentid");
            mRelatedUpack = intent.getStringExtra(":related_upack");
            mRelatedFrom = intent.getIntExtra(":related_from", 0);

            if (mFrom == 4) {
                pushId = intent.getStringExtra(":pushid");
                try {
                    NewsSdk sdk = NewsSdk.INSTAMCE;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without an item and a scenario there is nothing to show, so the screen closes before any
        // view lookup.
        if (mNews == null || mScenario == null) {
            finish();
            return;
        }
        mFragmentManager = getSupportFragmentManager();
            /* 获取各个控件 */
        mCoverImage = (ImageView) findViewById(NewsResources.ResId.cover_image);
        mBottomBar = (RelativeLayout) findViewById(NewsResources.ResId.more_button);
        mContentContainer = (FrameLayout) findViewById(NewsResources.ResId.detail_content);
        mErrorView = (NewsDetailActivityErrView) findViewById(NewsResources.ResId.detail_error_view);
        mHeaderLayout = (RelativeLayout) findViewById(NewsResources.ResId.detail_header);
        // A header background resource above 0 wins over a colour, and a colour of 0 counts as
        // unset; each icon background is applied only for a resource id above 0.
        if (NewsSdk.INSTAMCE.getThemeConfig() != null) {
            ThemeConfig theme = NewsSdk.INSTAMCE.getThemeConfig();
            if (theme.getHeaderBackgroundResource() > 0) {
                mHeaderLayout.setBackgroundResource(theme.getHeaderBackgroundResource());
            } else {
                if (theme.getHeaderBackgroundColor() != 0) {
                    mHeaderLayout.setBackgroundColor(theme.getHeaderBackgroundColor());
                }
            }
            if (theme.getShareIconBackground() > 0) {
                ((ImageView) findViewById(NewsResources.ResId.share_icon)).setBackgroundResource(theme.getShareIconBackground());
            }
            if (theme.getBackIconBackground() > 0) {
                ((ImageView) findViewById(NewsResources.ResId.back_icon)).setBackgroundResource(theme.getBackIconBackground());
            }
            if (theme.getMoreIconBackground() > 0) {
                ((ImageView) findViewById(NewsResources.ResId.more_icon)).setBackgroundResource(theme.getMoreIconBackground());
            }
        }
        // With the status bar hidden, the header and its buttons get fixed sizes from dimension
        // resources.
        if (NewsSdk.isStatusBarHidden()) {
            boolean isRtlLayout = LayoutUtils.isRtlLayout();

            FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mAppContext.getResources().getDimensionPixelSize(NewsResources.ResDimen.header_height));
            mHeaderLayout.setLayoutParams(llp);

            RelativeLayout.LayoutParams rlp1 = new RelativeLayout.LayoutParams(mAppContext.getResources().getDimensionPixelSize(NewsResources.ResDimen.back_button_width), ViewGroup.LayoutParams.MATCH_PARENT);
            rlp1.addRule(RelativeLayout.CENTER_VERTICAL);
           mHeaderLayout.findViewById(NewsResources.ResId.back_button).setLayoutParams(rlp1);

            RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(mAppContext.getResources().getDimensionPixelSize(NewsResources.ResDimen.action_button_width), ViewGroup.LayoutParams.MATCH_PARENT);
            rlp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            // From API 17, ALIGN_PARENT_END follows the layout direction; before that the side
            // comes from LayoutUtils.isRtlLayout, left for RTL and right otherwise.
            rlp2.addRule(Build.VERSION.SDK_INT >= 17 ? RelativeLayout.ALIGN_PARENT_END : (isRtlLayout ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT));

            mHeaderLayout.findViewById(NewsResources.ResId.more_button).setLayoutParams(rlp2);

            RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(mAppContext.getResources().getDimensionPixelSize(NewsResources.ResDimen.action_button_width), ViewGroup.LayoutParams.MATCH_PARENT);
            rlp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            int actions = NewsSdk.getDetailActionBarType();
            // With bit 2 set the more button is present, so the share button sits just before it;
            // without it the share button takes the end position.
            if ((actions & 2) != 0) {
                if (Build.VERSION.SDK_INT >= 17) {
                    rlp3.addRule(RelativeLayout.START_OF, NewsResources.ResId.more_button);
                } else {
                    rlp3.addRule(isRtlLayout ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF, NewsResources.ResId.more_button);
                }
            } else {
                rlp3.addRule(Build.VERSION.SDK_INT >= 17 ? RelativeLayout.ALIGN_PARENT_END : (isRtlLayout ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT));
            }

            mHeaderLayout.findViewById(NewsResources.ResId.share_button).setLayoutParams(rlp3);
        }
        findViewById(NewsResources.ResId.back_button).setOnClickListener(new OnePageBackClickListener(this));

        // Bit 1 of the action-bar type shows the share button and bit 2 the more button: type 2
        // shows only more, and type 3 shows both.
        int actions = NewsSdk.getDetailActionBarType();
        if ((actions & 2) != 0) {
            mBottomBar.setVisibility(View.VISIBLE);
            mBottomBar.setOnClickListener(new MoreMenuClickListener(this));
        } else {
            mBottomBar.setVisibility(View.GONE);
        }

        if ((actions & 1) != 0) {
            findViewById(NewsResources.ResId.share_button).setVisibility(View.VISIBLE);
            findViewById(NewsResources.ResId.share_button).setOnClickListener(new ActionClickListener(this));
        } else {
            findViewById(NewsResources.ResId.share_button).setVisibility(View.GONE);
        }

        mErrorView.setSecondaryListener(new RetryCallback(this));
        mErrorView.setRetryListener(new CloseCallback(this));

        //判断网络连接是否已联通,刷新界面
        refreshContent(false);
        tipLayout = (RelativeLayout) findViewById(NewsResources.ResId.tip_layout);
        tipText = (TextView) findViewById(NewsResources.ResId.tip_text);
        // Five alpha values give four equal segments, so the tip stays fully opaque for three
        // quarters of the run and fades out in the last quarter.
        tipAnimator = ObjectAnimator.ofFloat(tipLayout, "alpha", 1.0f, 1.0f, 1.0f, 1.0f, 0.0f);
        refreshTheme();
        findViewById(NewsResources.ResId.header_divider)
                .setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.header_divider));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d();
        // State 3 stops generic events from switching to the error view until the next resume.
        mState = 3;
        // Reading time is recorded only for entry codes other than 99, with an enabled fragment, a
        // visibility tracker, an item and a scenario.
        if (mFrom != 99 && mDetailFragment != null && mDetailFragment.isEnabled()
                && visibilityTracker != null && mNews != null && mScenario != null) {
            if (NewsSdk.DEFAULT.getDataSource() != null) {
                RequestFactory source = NewsSdk.DEFAULT.getDataSource();
                byte sence = mScenario.getType();
                int delay = visibilityTracker.getElapsedSeconds();
                int netWorkTypeCode = NetworkUtils.getNetworkTypeCode(NewsSdk.INSTAMCE
                        .getContext());
            }
            // Keeps a running total: 12 s visible and then 8 s visible gives 20 after the second
            // pause.
            mReadTime += visibilityTracker.getElapsedSeconds();
            // Order here is push first, then both related values present, then 56, then the plain
            // position report. So mFrom 55 with an empty upack ends in reportCardPosition, while
            // reportView sends it to reportCardWithKeys.
            if (mFrom == 4) {
                NewsActions.reportCardByIndex(mNews, visibilityTracker.getElapsedSeconds(), pushId);
            } else if (!TextUtils.isEmpty(mRelatedContentId) &&
                    !TextUtils.isEmpty(mRelatedUpack)) {
                NewsActions.reportCardSourceForScenario(mNews, mScenario,
                        visibilityTracker.getElapsedSeconds(), mRelatedContentId, mRelatedUpack);
            } else if (mFrom == 56) {
                NewsActions.reportCardActionForScenario(mNews, mScenario,
                        visibilityTracker.getElapsedSeconds(), mRelatedContentId);
            } else {
                NewsActions.reportCardPosition(mNews, mScenario, visibilityTracker.getElapsedSeconds());
            }
            // Reset so that the next pause reports only the time since this one.
            visibilityTracker.reset();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 100 shows a toast only when at least two results came back and the first two are
        // both denied; granted followed by denied shows nothing.
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission is denied.", Toast.LENGTH_SHORT).show();
                }

                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d();
        // Lets generic events switch to the error view again.
        mState = 2;
        sPaused = false;
        NewsSdk.INSTAMCE.getState();

        getClass().getSimpleName();
        Logger.v();
    }
}
