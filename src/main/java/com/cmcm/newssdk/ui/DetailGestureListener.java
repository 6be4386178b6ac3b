/*
 * Gesture listener for a DetailWebview that claims horizontal flings longer than 15% of the view's
 * screenWidth and faster than 100 px/s, and claims every scroll.
 */
package com.cmcm.newssdk.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {
	final DetailWebview webview;

	DetailGestureListener(DetailWebview webView) {
		webview = webView;
	}

	@Override
	public final boolean onFling(MotionEvent lastOldDownEvent, MotionEvent lastMoveEvent,
	                             float velocityX, float velocityY) {
		float lastDownX = lastOldDownEvent.getX();
		float moveX = lastMoveEvent.getX();
		float lastDownY = lastOldDownEvent.getY();
		float moveY = lastMoveEvent.getY();
		// Both tests must pass. With screenWidth 1080 the finger must travel over 162 px
		// horizontally, in either direction, and velocityX must exceed 100 in magnitude.
		if (Math.abs(lastDownX - moveX) > webview.screenWidth * 15.0F / 100.0F && Math.abs(
				velocityX) > 100.0F) {
			if (Math.abs(lastDownX - moveX) >= 2.0F * Math.abs(lastDownY - moveY) && !(lastDownX
					> moveX)) {
			}
			return true;
		}
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}
}
