/*
 * Runnable posted by the tab strip's onEvent so that applyTheme runs on the view's handler thread.
 */
package com.cmcm.newssdk.ui.indicator;

/**
 * 刷新Tab颜色
 */
final class TabRefreshTask implements Runnable {
	final PagerSlidingTabStrip tabStrip;

	TabRefreshTask(PagerSlidingTabStrip pagerSlidingTabStrip) {
		tabStrip = pagerSlidingTabStrip;
	}

	@Override
	public final void run() {
		tabStrip.applyTheme();
	}
}
