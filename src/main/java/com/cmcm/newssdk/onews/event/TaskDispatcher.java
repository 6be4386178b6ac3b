/*
 * Static helpers that wrap their arguments in a specific event object and post it on the
 * EventManager singleton, so callers need not build events themselves. Most events are posted at
 * once. DisplayNewsEvent waits shortDelay and DisplayAdEvent waits longDelay. The WebView height
 * event is posted only on API level 18 or lower. The event type, not the method name, shows what
 * each method sends; for example, reportKey posts OpenBrowserEvent and setLevel posts
 * LoadMoreEvent.
 */
package com.cmcm.newssdk.onews.event;

import android.os.Build;

import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;

import java.util.List;

public final class TaskDispatcher {

    /**
     * Delays in milliseconds passed to postDelayed: 200 for news display and 500 for ad display.
     */
    private static long shortDelay = 200;
    private static long longDelay  = 500;

    public static void markOpened() {
        EventManager.getInstance().post(new ReportShareEvent());
    }

    public static void setLevel(int pageIndex) {
        EventManager.getInstance().post(new LoadMoreEvent(pageIndex));
    }

    /**
     * The two reportCount overloads send different events: this one a LoadRefreshEvent for a page
     * and refresh count, the String overload a WebViewLoadProgressEvent.
     */
    public static void reportCount(int pageIndex, int refreshCount) {
        EventManager.getInstance().post(new LoadRefreshEvent(pageIndex, refreshCount));
    }

    public static void reportScenario(ONewsScenario scenario, List<NewsItem> newsList) {
        EventManager.getInstance().post(new NewsBodyEvent(scenario, newsList));
    }

    /**
     * Posted after shortDelay instead of at once.
     */
    public static void reportItem(NewsItem news) {
        EventManager.getInstance().postDelayed(new DisplayNewsEvent(news), shortDelay);
    }

    public static void reportItemScenario(NewsItem news, ONewsScenario scenario) {
        EventManager.getInstance().post(new AdClickEvent(news, scenario));
    }

    public static void reportKey(String url) {
        EventManager.getInstance().post(new OpenBrowserEvent(url));
    }

    public static void reportCount(String url, int progress) {
        EventManager.getInstance().post(new WebViewLoadProgressEvent(url, progress));
    }

    public static void reportPair(String imgSrc, String callbackDom, boolean cache) {
        EventManager.getInstance().post(new SetImageEvent(imgSrc, callbackDom, cache));
    }

    public static void setFlag(boolean read) {
        EventManager.getInstance().post(new ReadStateEvent(read));
    }

    /**
     * Posts a GenericEvent, which carries no data.
     */
    public static void clearAll() {
        EventManager.getInstance().post(new GenericEvent());
    }

    public static void setIndex(int position) {
        EventManager.getInstance().post(new WebViewScrollEvent(position));
    }

    public static void reportNamed(String newsId) {
        EventManager.getInstance().post(new StartRelatedNewsEvent(newsId));
    }

    /**
     * Posts a DisplayAdEvent after longDelay; nothing is flushed here.
     */
    public static void flush() {
        EventManager.getInstance().postDelayed(new DisplayAdEvent(), longDelay);
    }

    public static void reportCode(int fontStyle) {
        EventManager.getInstance().post(new SetFontStyleEvent(fontStyle));
    }

    public static void reportKeyed(String url) {
        EventManager.getInstance().post(new WebViewLoadFinishEvent(url));
    }

    /**
     * On API level 19 and above this call does nothing.
     */
    public static void reportIfOldSdk(int height) {
        if (Build.VERSION.SDK_INT <= 18) EventManager.getInstance().post(new SetWebViewHeightEvent(height));
    }

}
