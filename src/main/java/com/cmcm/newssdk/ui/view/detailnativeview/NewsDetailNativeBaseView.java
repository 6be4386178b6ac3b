/*
 * Base frame layout for native news detail pages that ties the page lifecycle to a reading
 * stopwatch and filters SDK events. setScenario records a start time, creates the stopwatch and
 * takes the device channel as the session id. onResume, onPause and onDestroy then reset, start or
 * pause that stopwatch and call the empty hooks onShow, onHide, onExposed and onRecycle, which
 * subclasses fill in. Attach and detach callbacks maintain a detached flag, and onEvent ignores
 * events while it is set.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.DeviceUtils;
import com.cmcm.newssdk.state.Stopwatch;
import com.nineoldandroids.view.ViewHelper;

public abstract class NewsDetailNativeBaseView extends FrameLayout {
    protected int mode;
    protected ONewsScenario scenario;
    protected Stopwatch reporter;
    protected NewsItem newsItem;
    protected String pendingTag = null;
    protected Context context;
    protected volatile boolean paused = false;
    protected volatile boolean loading = false;
    protected volatile boolean visible = false;
    protected RelativeLayout contentLayout;
    protected long startTime = 0L;
    protected String sessionId;
    protected View rootView;
    protected int sourceType;
    /**
     * Set by onRecycle and never cleared, so isRecycled stays true after destruction.
     */
    private boolean recycled = false;

    public NewsDetailNativeBaseView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Unlike the one-argument constructor, this one calls initView itself and does not store the
     * context. Subclass fields are not yet initialised while initView runs from here.
     */
    public NewsDetailNativeBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected abstract void initView(final Context context);

    final public void setContentLayout(RelativeLayout layout) {
        contentLayout = layout;
        ViewHelper.setTranslationY(contentLayout, 0);
    }

    public void onCreate() {
        Logger.trace();
    }

    protected void onNightModeChanged(NightModeChangedEvent nightModeEvent) {
        if (Logger.enabled) Logger.debug();
    }

    public void onEvent(Event event) {
        if (Logger.enabled) Logger.debug();
        // The flag starts false, so events before the first attach are handled; only a detach with
        // no later attach silences them.
        boolean isDetached = this.isDetached();
        if (!isDetached) {
            // Only NightModeChangedEvent leads to an action; the other listed types are only
            // logged, and only when logging is enabled.
            if (event instanceof ImageConfigEvent) {
                if (Logger.enabled)
                    Logger.debug();
            } else if (event instanceof ClearOfflineEvent) {
                if (Logger.enabled)
                    Logger.debug();
            } else if (event instanceof NewsReadEvent) {
                if (Logger.enabled)
                    Logger.debug();
            } else if (event instanceof OfflineEvent) {
                if (Logger.enabled)
                    Logger.debug();
            } else if (event instanceof NewsBodyEvent) {
                NewsBodyEvent bookmarkRemoveEvent = (NewsBodyEvent) event;
                if (Logger.enabled) {
                    new StringBuilder("onHandleEvent_EventBookmarkRemove  category : ").append(bookmarkRemoveEvent.getScenario().getType());
                    Logger.debug();
                }
            } else if (event instanceof AdClickEvent) {
                if (Logger.enabled)
                    Logger.debug();
            } else if (event instanceof NewsBodyDetailEvent) {
                if (Logger.enabled)
                    Logger.debug();
            } else if (event instanceof NightModeChangedEvent) {
                onNightModeChanged((NightModeChangedEvent) event);
            }
        }
    }

    protected final void setScenario(ONewsScenario scenario) {
        this.scenario = scenario;
        // The start time is in whole seconds since the epoch.
        startTime = System.currentTimeMillis() / 1000;
        // The stopwatch exists only from here on, so setScenario must run before onResume, onPause
        // or onDestroy use it.
        reporter = new Stopwatch();
        sessionId = DeviceUtils.getChannel();
    }

    public void onDestroy() {
        Logger.trace();
        reporter.reset();
        onRecycle();
    }

    public void onResume() {
        Logger.trace();
        reporter.reset();
        reporter.start();
        // The session id is refreshed only when a non-empty one is stored and the device channel
        // has since changed.
        boolean newChannel = (sessionId != null && !TextUtils.isEmpty(sessionId) && !sessionId.equals(DeviceUtils.getChannel()));
        if (newChannel) {
            sessionId = DeviceUtils.getChannel();
            if (Logger.enabled) Logger.debug();
        }
        onShow();
    }

    public void onPause() {
        Logger.trace();
        // Pausing before onHide and onExposed stops the count at the moment the page leaves view.
        reporter.pause();
        onHide();
        onExposed();
    }

    /** Shown on top of the overlay stack. */
    public void onShow() {
    }

    /** Covered or closed. */
    public void onHide() {
    }

    /** Leaving the screen: the place for the reading reports. */
    public void onExposed() {
    }

    /** Destroyed: releases what the view holds; later events are ignored. */
    public void onRecycle() {
        recycled = true;
    }

    protected final boolean isRecycled() {
        return recycled;
    }

    final protected boolean isDetached() {
        return detached;
    }

    private boolean detached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Detaching also clears the loading flag, and attaching again does not set it back.
        loading = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

}
