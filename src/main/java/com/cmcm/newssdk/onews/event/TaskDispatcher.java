package com.cmcm.newssdk.onews.event;

import android.os.Build;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.List;

/**
 * Each method posts one event through the shared EventManager; the method names do not match the
 * event types they post, so go by the event class when tracing a handler.
 */
public final class TaskDispatcher {

    /**
     * Delays in milliseconds, used with postDelayed: 200 for DisplayNewsEvent and 500 for
     * DisplayAdEvent.
     */
    private static long shortDelay = 200;
    private static long longDelay  = 500;

    public static void markOpened() {
        EventManager.getInstance().post(new ReportShareEvent());
    }

    public static void setLevel(int paramInt) {
        EventManager.getInstance().post(new LoadMoreEvent(paramInt));
    }

    public static void reportCount(int paramInt1, int paramInt2) {
        EventManager.getInstance().post(new LoadRefreshEvent(paramInt1, paramInt2));
    }

    public static void reportScenario(ONewsScenario paramONewsScenario, List<NewsItem> paramList) {
        EventManager.getInstance().post(new NewsBodyEvent(paramONewsScenario, paramList));
    }

    /**
     * Unlike the other posts, this one is delayed by shortDelay rather than delivered at once.
     */
    public static void reportItem(NewsItem paramNewsItem) {
        EventManager.getInstance().postDelayed(new DisplayNewsEvent(paramNewsItem), shortDelay);
    }

    public static void reportItemScenario(NewsItem paramNewsItem, ONewsScenario paramONewsScenario) {
        EventManager.getInstance().post(new AdClickEvent(paramNewsItem, paramONewsScenario));
    }

    public static void reportKey(String paramString) {
        EventManager.getInstance().post(new OpenBrowserEvent(paramString));
    }

    public static void reportCount(String paramString, int paramInt) {
        EventManager.getInstance().post(new WebViewLoadProgressEvent(paramString, paramInt));
    }

    public static void reportPair(String paramString1, String paramString2, boolean paramBoolean) {
        EventManager.getInstance().post(new SetImageEvent(paramString1, paramString2, paramBoolean));
    }

    public static void setFlag(boolean paramBoolean) {
        EventManager.getInstance().post(new ReadStateEvent(paramBoolean));
    }

    public static void clearAll() {
        EventManager.getInstance().post(new GenericEvent());
    }

    public static void setIndex(int paramInt) {
        EventManager.getInstance().post(new WebViewScrollEvent(paramInt));
    }

    public static void reportNamed(String paramString) {
        EventManager.getInstance().post(new StartRelatedNewsEvent(paramString));
    }

    /**
     * Posts DisplayAdEvent after longDelay; it does not drain anything itself.
     */
    public static void flush() {
        EventManager.getInstance().postDelayed(new DisplayAdEvent(), longDelay);
    }

    public static void reportCode(int paramInt) {
        EventManager.getInstance().post(new SetFontStyleEvent(paramInt));
    }

    public static void reportKeyed(String paramString) {
        EventManager.getInstance().post(new WebViewLoadFinishEvent(paramString));
    }

    /**
     * Posts only on SDK 18 and below; on newer platforms the call does nothing.
     */
    public static void reportIfOldSdk(int paramInt) {
        if (Build.VERSION.SDK_INT <= 18) EventManager.getInstance().post(new SetWebViewHeightEvent(paramInt));
    }

}
