/*
 * Singleton pool of NewsWebController entries: needsReload marks an entry as handed out, and
 * pendingHeight holds its index at hand-out. The constructor takes maxSize from
 * NewsSdk.INSTAMCE.getPageIndex(), falling back to 15, or 30 on API 18+, when that is not
 * positive. It then seeds the pool: with the pool empty, acquireWebView returns null and appends
 * one free entry. acquireWebView hands out the first unflagged entry and appends a fresh one while
 * size ≤ maxSize, so the pool can reach maxSize+1 entries. From then on acquireWebView returns
 * null. All pool changes hold lock.
 */
package com.cmcm.newssdk.core;

import android.os.Build;
import android.webkit.WebView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.webview.NewsWebController;

import java.util.ArrayList;
import java.util.List;

/**
 * web页面的池管理
 */
public class WebViewPoolManager {
    private static WebViewPoolManager instance;
    private List<NewsWebController> pool;
    private Object lock;
    private int maxSize;

    private WebViewPoolManager() {
        maxSize = 15;
        lock = new Object();

        // 在4.4及更高版本上设置WebView是否可调试
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Logger.enabled) {
                WebView.setWebContentsDebuggingEnabled(true);
            } else {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }

        pool = new ArrayList<NewsWebController>();

        maxSize = NewsSdk.INSTAMCE.getPageIndex();
        new StringBuilder(" WebViewPoolManager, maxTon = ").append(maxSize);
        Logger.trace();
        if (0 >= maxSize) {
            maxSize = 15;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                maxSize = 30;
            }
        }
        acquireWebView();
    }

    /**
     * WebViewPoolManager 是单例
     *
     * @return 池管理实例 instance
     */
    public static WebViewPoolManager getInstance() {
        if (null == instance) {
            synchronized (WebViewPoolManager.class) {
                if (null == instance) {
                    instance = new WebViewPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * Release web view 回收
     */
    public final boolean removeWebView(int idx) {
        synchronized (lock) {
            if (idx >= pool.size()) {
                return false;
            }

            NewsWebController controller = pool.remove(idx);
            if (null == controller) {
                return false;
            }

            // 最后一个已被占用时补充新的 WebView
            if (maxSize >= pool.size() && pool.size() > 0) {
                NewsWebController currentController = pool.get(pool.size() - 1);
                if (currentController.needsReload) {
                    acquireWebView();
                }
            }
            return true;
        }
    }

    /**
     * Acquire web view 获取 WebView
     */
    public final NewsWebController acquireWebView() {
        Logger.trace();
        synchronized (lock) {
            NewsWebController controller = null;

            if (maxSize < pool.size()) {
                new StringBuilder(" getWebViewPool is null, idx = , mPool.size() = ").append(pool.size())
                        .append(" maxTon = ").append(maxSize);
                Logger.trace();
                return null;
            }

            int idx = 0;
            for (int i = 0; i < pool.size(); i++) {
                if (pool.get(i).needsReload) {
                    idx++;
                } else {
                    break;
                }
            }
            if (idx <= pool.size() - 1) {
                controller = pool.get(idx);
                controller.needsReload = true;
                controller.pendingHeight = idx;
            }
            if (maxSize >= pool.size()) {
                NewsWebController newController = new NewsWebController();
                newController.pendingHeight = pool.size();
                newController.needsReload = false;
                pool.add(newController);
            }
            return controller;
        }
    }

    /**
     * True when the pool is oversized, empty, or its last entry is flagged.
     */
    public final boolean hasFreeSlot() {
        return maxSize < pool.size() || pool.size() <= 0 || pool.get(pool.size() - 1).needsReload;
    }
}
