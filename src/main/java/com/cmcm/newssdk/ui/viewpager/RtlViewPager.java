package com.cmcm.newssdk.ui.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cmcm.newssdk.state.LayoutUtils;

/**
 * Pager of the channel lists. Where the tab strip lays its tabs out right to left
 * (LayoutUtils.isRtlLayout), the pages are put in reverse order too, so each page stays under its
 * tab; the tab strip, NewsTabView and their page listeners keep to the adapter's own positions.
 */
public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Checked only when an adapter is set. A later layout-direction change keeps the current
        // wrapping.
        if (adapter != null && LayoutUtils.isRtlLayout()) {
            super.setAdapter(new ReversedAdapter(adapter));
            // The first channel is the rightmost page.
            setCurrentItem(0);
        } else {
            super.setAdapter(adapter);
        }
    }

    /**
     * The adapter that was set: the tab strip reads its titles and list pages from it.
     */
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof ReversedAdapter ? ((ReversedAdapter) adapter).getWrapped() : adapter;
    }

    /**
     * Maps between adapter and pager positions, and the same formula works both ways: with 5
     * pages, 0 and 4 swap, and 1 and 3 swap. Without a ReversedAdapter it returns the position
     * unchanged.
     */
    final int mirror(int position) {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof ReversedAdapter ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public int getCurrentItem() {
        return mirror(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        // Callers pass adapter positions.
        super.setCurrentItem(mirror(item));
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        // Every listener gets adapter positions, including listeners added before setAdapter,
        // since mirror reads the adapter when called.
        super.addOnPageChangeListener(new MirroredPageListener(listener));
    }

    private final class MirroredPageListener implements OnPageChangeListener {
        private final OnPageChangeListener listener;

        MirroredPageListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offset 0 means the pager has settled on a page. With 4 pages, pager position 1 at
            // offset 0.25 is reported as channel mirror(2) = 1 at offset 0.75.
            if (RtlViewPager.super.getAdapter() instanceof ReversedAdapter && positionOffset > 0f) {
                // Between two reversed pages the right one has the lower channel position.
                listener.onPageScrolled(mirror(position + 1), 1f - positionOffset, getWidth() - positionOffsetPixels);
            } else {
                listener.onPageScrolled(mirror(position), positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(mirror(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Asks the channel adapter for the page at the mirrored position. Its other calls need no
     * mirroring: it keeps pages in destroyItem and answers POSITION_NONE for every page.
     */
    private final class ReversedAdapter extends PagerAdapterWrapper {
        ReversedAdapter(PagerAdapter adapter) {
            super(adapter);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, mirror(position));
        }
    }
}
