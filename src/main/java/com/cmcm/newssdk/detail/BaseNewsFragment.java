/*
 * Base support fragment for news screens. It records the scenario and creation time, tracks
 * whether the fragment is attached and visible to the user, and times how long it has been
 * visible. visibilityTimer runs while the latest visibility hint is true, resumes on onResume only
 * if that hint is set, and pauses on onPause. Events enter through dispatchEvent, which drops them
 * once the activity is gone and otherwise routes each known type to an overridable hook that only
 * logs here. On resume, a change in the channel reported by DeviceUtils triggers onRefresh.
 */
package com.cmcm.newssdk.detail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.cmcm.newssdk.event.AdPoolReadyEvent;
import com.cmcm.newssdk.event.NightModeChangedEvent;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.AdClickEvent;
import com.cmcm.newssdk.onews.event.ClearOfflineEvent;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.ImageConfigEvent;
import com.cmcm.newssdk.onews.event.NewsBodyDetailEvent;
import com.cmcm.newssdk.onews.event.NewsBodyEvent;
import com.cmcm.newssdk.onews.event.NewsReadEvent;
import com.cmcm.newssdk.onews.event.OfflineEvent;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.DeviceUtils;
import com.cmcm.newssdk.state.Stopwatch;

import java.lang.reflect.Field;

public class BaseNewsFragment extends Fragment {
    /**
     * 当前频道, 变化时刷新页面.
     */
    protected String region;
    protected String pendingRequest = null;
    /**
     * Volatile, so writes are visible across threads; in this class attached is only ever cleared,
     * in onDestroyView, and loading is never written.
     */
    protected volatile boolean loading = false;
    protected volatile boolean attached = false;
    /**
     * 是否对用户可见.
     */
    protected volatile boolean userVisible = false;
    /**
     * 事件处理的Handler.
     */
    protected Handler mainHandler = new Handler();
    /**
     * 文章对应的场景.
     */
    protected ONewsScenario scenario;
    /**
     * 创建时的秒数.
     */
    protected long createdAtSeconds = 0;
    /**
     * 显示模式, 99: 离线列表, 4: 新闻内容页.
     */
    protected int displayMode;
    /**
     * 内容ID.
     */
    protected String contentId;
    /**
     * 被显示的秒数.
     */
    protected Stopwatch visibilityTimer = new Stopwatch();

    /**
     * Each default event hook only logs when Logger.DEBUG is set; subclasses override the ones
     * they handle.
     */
    protected void onNightModeChanged(NightModeChangedEvent nightModeChangedEvent) {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }

    protected void onAdPoolReady(AdPoolReadyEvent adPoolReadyEvent) {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Read from the ':scenario' key that newInstance2 writes; without arguments the
            // scenario stays null.
            this.scenario = args.getParcelable(":scenario");
        }
        // Stored in whole seconds with the milliseconds truncated, so 12,999 ms becomes 12.
        this.createdAtSeconds = System.currentTimeMillis() / 1000;
        // The channel at creation is kept so that onResume can detect a later change.
        this.region = DeviceUtils.getChannel();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Logger.DEBUG) {
            Logger.i();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (Logger.DEBUG) {
            Logger.i();
        }
        // Both flags are cleared with the view, so any code that checks them afterwards sees a
        // detached, hidden fragment.
        this.attached = false;
        this.userVisible = false;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (Logger.DEBUG) {
            Logger.i();
        }
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null by
            // reflection; if the field is missing or inaccessible, the exception is printed and
            // detaching continues.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (Logger.DEBUG) {
            Logger.i();
        }
        // Pausing stops the visible-time count even while the visibility hint is still true.
        visibilityTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Logger.DEBUG) {
            Logger.i();
        }
        // The timer resumes only if the latest hint says the page is visible, so a resumed but
        // hidden fragment does not add visible time.
        if (userVisible) {
            visibilityTimer.resume();
        }
        // A refresh happens only when the stored channel is non-empty and differs from the current
        // one. The new channel is stored before onRefresh, so the next resume does not refresh
        // again. A null or empty stored channel never triggers a refresh.
        if (region != null && !TextUtils.isEmpty(region) && !region.equals(DeviceUtils.getChannel())) {
            region = DeviceUtils.getChannel();
            onRefresh();
        }
    }

    /**
     * Mode 4 means the detail page and 99 the offline list. This class never assigns displayMode,
     * so it is 0 until something else sets it.
     */
    public final boolean isDetailMode() {
        return displayMode == 4;
    }
    protected final boolean isOfflineMode() {
        return displayMode == 99;
    }
    public void onRefresh() {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (Logger.DEBUG) {
            Logger.i();
        }
        // The timer follows each hint directly, whatever the lifecycle state, so a true hint
        // resumes it even before onResume runs.
        this.userVisible = isVisibleToUser;
        if (this.userVisible) {
            visibilityTimer.resume();
        } else {
            visibilityTimer.pause();
        }
    }

    public void dispatchEvent(Event event) {
        if (Logger.DEBUG) {
            Logger.i();
        }
        // Events are ignored once the activity is null or finishing, so no hook runs against a
        // dead activity.
        if (isActivityGone()) {
            return;
        }
        // The first matching instanceof branch wins and unknown types are ignored; the order
        // matters only if one listed event class extends another.
        if (event instanceof ImageConfigEvent) {
            onImageConfig();
        } else if (event instanceof ClearOfflineEvent) {
            onClearOffline();
        } else if (event instanceof NewsReadEvent) {
            onNewsRead((NewsReadEvent) event);
        } else if (event instanceof OfflineEvent) {
            onOffline((OfflineEvent) event);
        } else if (event instanceof NewsBodyEvent) {
            onBookmarkRemoved((NewsBodyEvent) event);
        } else if (event instanceof AdClickEvent) {
            onAdClick((AdClickEvent) event);
        } else if (event instanceof NewsBodyDetailEvent) {
            onNewsBodyDetail((NewsBodyDetailEvent) event);
        } else if (event instanceof NightModeChangedEvent) {
            onNightModeChanged((NightModeChangedEvent) event);
        } else if (event instanceof AdPoolReadyEvent) {
            onAdPoolReady((AdPoolReadyEvent) event);
        }
    }

    protected void onAdClick(AdClickEvent event) {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }

    protected void onBookmarkRemoved(NewsBodyEvent event) {
        if (Logger.DEBUG) {
            // In debug builds this reads event.getScenario().getType(), so the event must carry a
            // scenario.
            new StringBuilder("onHandleEvent_EventBookmarkRemove  category : ").append(event.getScenario().getType());
            Logger.i();
        }
    }

    protected void onOffline(OfflineEvent event) {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }

    protected void onNewsRead(NewsReadEvent event) {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }

    protected void onClearOffline() {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }


    protected void onImageConfig() {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }

    protected void onNewsBodyDetail(NewsBodyDetailEvent detailEvent) {
        if (Logger.DEBUG) {
            Logger.i();
        }
    }

    /**
     * True when the fragment has no activity or its activity is finishing.
     */
    protected final boolean isActivityGone() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing();
    }
}
