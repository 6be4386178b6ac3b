/*
 * Owns one full-screen, translucent, non-focusable overlay window and a stack of detail views
 * shown inside it. attach adds a NewsDetailContainer to the WindowManager and finds its content
 * container. pushView, popView and clearViews then add and remove views there while driving their
 * onCreate/onResume/onPause/onDestroy calls, so only the top view is visible and resumed. Every
 * stacked view is cast to NewsDetailNativeBaseView, so any other View type fails with
 * ClassCastException. detach tears the window down and reports an empty stack to the
 * OnStackEmptyListener.
 */
package com.cmcm.newssdk.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.ui.view.NewsDetailContainer;
import com.cmcm.newssdk.ui.view.detailnativeview.NewsDetailNativeBaseView;

import java.util.Stack;

/**
 * 管理浮层窗口及其中的详情视图栈
 */
public class OverlayViewManager {
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private ViewGroup overlayView;
    private ViewGroup contentContainer;
    private Stack<View> viewStack = new Stack<View>();
    private Context context;
    private static OverlayViewManager instance;

    public static OverlayViewManager getInstance(Context context) {
        if (instance == null) {
            synchronized (OverlayViewManager.class) {
                if (instance == null) {
                    instance = new OverlayViewManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Drops the singleton without detaching its window or clearing its stack.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * With a null context, windowManager stays null, so attach later returns without doing
     * anything.
     */
    private OverlayViewManager(Context context) {
        this.context = context;

        if (null != context) {
            int windowFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // The configured detail show type is used as the window type; API 26+ allows only the
            // application overlay type.
            int flag = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : NewsSdk.getDetailViewShowType();

            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            layoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    flag,
                    windowFlag,
                    PixelFormat.TRANSLUCENT);

            layoutParams.windowAnimations = NewsResources.Style.detailWindowAnimation;
        }
    }

    /**
     * Nothing happens until attach has set contentContainer: in that state neither the old top is
     * paused nor the new view pushed. The previous top is hidden with GONE rather than removed, so
     * popView can show it again.
     */
    public final void pushView(final View view) {
        if (viewStack.size() > 0 && null != contentContainer) {
            NewsDetailNativeBaseView topView = (NewsDetailNativeBaseView) peekView();
            topView.onPause();
            topView.setVisibility(View.GONE);
        }
        if (null != view && null != contentContainer) {
            viewStack.push(view);
            contentContainer.addView(view);
            NewsDetailNativeBaseView baseView = (NewsDetailNativeBaseView) view;
            baseView.onCreate();

            view.setVisibility(View.VISIBLE);
            baseView.onResume();
        }
    }

    /**
     * On API 23+ without overlay permission this only opens the settings screen, and the view is
     * not attached. contentContainer then stays null and pushView ignores views. Exceptions from
     * adding the window are printed and swallowed.
     */
    public final void attach(ViewGroup view) {
        if (null == view) {
            return;
        }

        if (null == windowManager) {
            return;
        }

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (!Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    overlayView = view;
                    NewsDetailContainer detailParent = (NewsDetailContainer) view;
                    contentContainer = (ViewGroup) detailParent.findViewById(NewsResources.ResId.contentContainer);
                    windowManager.addView(view, layoutParams);
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                overlayView = view;
                NewsDetailContainer detailParent = (NewsDetailContainer) view;
                contentContainer = (ViewGroup) detailParent.findViewById(NewsResources.ResId.contentContainer);
                windowManager.addView(view, layoutParams);
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnStackEmptyListener listener;

    public final void setListener(OnStackEmptyListener listener) {
        this.listener = listener;
    }

    /**
     * With no overlay, a back key drops the singleton and returns false, so the next getInstance
     * builds a fresh manager.
     */
    public final boolean dispatchKey(int keyCode, KeyEvent e) {
        boolean processed = false;

        if (null != overlayView) {
            processed = overlayView.onKeyDown(keyCode, e);
        } else if (KeyEvent.KEYCODE_BACK == keyCode) {
            instance = null;
        }

        return processed;
    }

    /**
     * Teardown runs only if contentContainer was set. Otherwise the stack is left as is, and the
     * listener fires only if it was already empty.
     */
    public final void detach() {
        try {
            if (null != windowManager && null != contentContainer) {
                clearViews();
                windowManager.removeViewImmediate(overlayView);
                contentContainer = null;
                overlayView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != viewStack && viewStack.empty() && listener != null) {
            listener.onEmpty();
        }
    }

    /**
     * The bottom view is never popped. With two views the top is destroyed and removed and the
     * remaining one resumed. With one view it is only resumed again.
     */
    public final void popView() {
        if (1 < viewStack.size()) {
            NewsDetailNativeBaseView view = (NewsDetailNativeBaseView) viewStack.pop();
            view.onPause();
            view.setVisibility(View.GONE);
            view.onDestroy();
            contentContainer.removeView(view);
        }
        if (viewStack.size() > 0) {
            NewsDetailNativeBaseView view = (NewsDetailNativeBaseView) peekView();
            view.onResume();
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pops exactly the count taken at the start. Lifecycle calls and removal run only while
     * contentContainer is set. An exception from one view is printed and the loop goes on to the
     * next.
     */
    public final void clearViews() {
        int childCount = viewStack.size();
        if (childCount > 0) {
            do {
                NewsDetailNativeBaseView view = (NewsDetailNativeBaseView) viewStack.pop();
                if (null != view && null != contentContainer) {
                    try {
                        view.onPause();
                        contentContainer.removeView(view);
                        view.onDestroy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                childCount--;
            } while (childCount > 0);
        }
    }

    /**
     * Returns null on an empty stack instead of throwing as Stack.peek does.
     */
    public final View peekView() {
        View view = null;
        if (viewStack.size() > 0) {
            view = viewStack.peek();
        }
        return view;
    }

    public final int getViewCount() {
        return viewStack.size();
    }

    /**
     * Does nothing unless a window is attached and at least one view is stacked.
     */
    public final void pauseTop() {
        Logger.trace();
        if (null == overlayView || null == contentContainer || null == viewStack || viewStack.size() <= 0) {
            return;
        }

        NewsDetailNativeBaseView view = (NewsDetailNativeBaseView) peekView();
        view.onPause();
    }

    /**
     * Same guard as pauseTop.
     */
    public final void resumeTop() {
        Logger.trace();
        if (null == overlayView || null == contentContainer || null == viewStack || viewStack.size() <= 0) {
            return;
        }

        NewsDetailNativeBaseView view = (NewsDetailNativeBaseView) peekView();
        view.onResume();
    }

    public interface OnStackEmptyListener {
        void onEmpty();
    }
}
