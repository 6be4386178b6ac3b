/*
 * A list view that fires a load-more callback as scrolling nears the end and shows a
 * caller-supplied footer while loading. The footer sits in a FrameLayout that is added once as a
 * list footer, and its visibility doubles as the loading flag. GONE means idle; checkLoadMore
 * calls the listener only from GONE and makes the footer VISIBLE, while revealFooter or disabling
 * load-more returns it to GONE.
 */
package com.cmcm.newssdk.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NewsListView extends ListView {
    private FrameLayout footerContainer = null;
    View footerView = null;

    private LoadMoreListener loadMoreListener = null;
    private boolean loadMoreEnabled = true;

    public NewsListView(Context context) {
        super(context);
    }

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void ensureFooterContainer() {
        // Creates the container on first use, so setAdapter and setFooterView share one footer
        // entry.
        if (footerContainer == null) {
            footerContainer = new FrameLayout(getContext());
            addFooterView(footerContainer);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        ensureFooterContainer();
        super.setAdapter(adapter);
    }

    /**
     * Takes scroll callback values. With threshold 3, 20 items, first visible 15 and 3 visible, 18
     * > 17 triggers; the footer must also be set and hidden, so a load in progress is not started
     * again.
     */
    public final void checkLoadMore(final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        int threatholdCount = 3;
        int hdTslPos = totalItemCount - threatholdCount;
        if (firstVisibleItem + visibleItemCount > hdTslPos && loadMoreListener != null && loadMoreEnabled && footerView != null && footerView.getVisibility() == GONE) {
            footerView.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Set your's loadmore view here
     *
     * @param view The {@link View}
     */
    public final void setFooterView(View view) {
        ensureFooterContainer();

        footerView = view;
        // Each call adds another child to the container, and only the latest one is tracked.
        footerContainer.addView(footerView);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Set the loadmore listener here
     *
     * @param listener The {@link com.cmcm.newssdk.ui.widget.pulltorefresh.LoadMoreListener}
     */
    public final void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public final void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;

        if (!loadMoreEnabled && footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    public final void setNoMoreData(boolean noMore) {
        // Reporting no more data disables load-more and hides the footer.
        setLoadMoreEnabled(!noMore);
    }

    /**
     * Add the topview
     *
     * @param view The {@link View}
     */
    public final void addTopHeader(View view) {
        if (view != null) {
            view.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.WRAP_CONTENT,
                            AbsListView.LayoutParams.WRAP_CONTENT)
            );

            addHeaderView(view);
        }
    }

    /**
     * Scroll the shown footer view into place if needed, and hide it after a short delay
     *
     * @param smoothScroll If need slide to it
     */
    public final void revealFooter(boolean smoothScroll) {
        // Only a footer that is showing gets scrolled and then hidden 350 ms later.
        if (footerView != null && footerView.getVisibility() != GONE) {
            if (smoothScroll) {
                Rect parentRect = new Rect();

                getGlobalVisibleRect(parentRect);

                Rect childRect = new Rect();
                footerView.getGlobalVisibleRect(childRect);

                // When the footer's top is on screen inside the list, scrolls by the negative gap
                // between it and the list's bottom edge over 300 ms.
                if (childRect.top > 0 && childRect.top < parentRect.bottom) {
                    smoothScrollBy(childRect.top - parentRect.bottom, 300);
                }
            }

            HideFooterTask hideFooterTask = new HideFooterTask(this);

            postDelayed(hideFooterTask, 350);
        }

        EmptyListTask es = new EmptyListTask(this);
        post(es);
    }
}
