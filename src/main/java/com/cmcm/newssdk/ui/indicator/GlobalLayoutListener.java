package com.cmcm.newssdk.ui.indicator;

import android.view.ViewTreeObserver;

/**
 * After the tabs are laid out, scrolls the strip to the pager's current tab once.
 */
final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip tabStrip;

	GlobalLayoutListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
		tabStrip = pagerSlidingTabStrip;
	}

	@Override
	public final void onGlobalLayout() {
		// Removed first, so the scroll runs after the first layout only and not after every later
		// one.
		tabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		tabStrip.currentPosition = tabStrip.viewPager.getCurrentItem();
		// Positions the strip at once rather than animating it.
		tabStrip.scrollToChild(tabStrip.currentPosition, 0);
	}
}
