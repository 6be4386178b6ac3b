/*
 * Gesture listener that closes its activity on a rightward fling. Both fling thresholds are read
 * from the activity on each fling, so changes to them take effect at once.
 */
package com.cmcm.newssdk.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cmcm.newssdk.onews.data.Logger;

final class SwipeBackGestureListener implements GestureDetector.OnGestureListener {
	final BaseFragmentActivity activity;

	SwipeBackGestureListener(BaseFragmentActivity baseFragmentActivity) {
		this.activity = baseFragmentActivity;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return e.getPressure() < 1.5D;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// GestureDetector passes distanceX as previous x minus current x. A value over 20
		// therefore means the finger moved more than 20 px left since the last call, and that step
		// must also outweigh the vertical one.
		return (distanceX > 20.0F) && (Math.abs(distanceX) > Math.abs(distanceY));
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		String tn = getClass().getSimpleName();
		StringBuilder sb = new StringBuilder();
		sb.append("e2.getX() = ");
		sb.append(e2.getX());
		sb.append("e2.getY() = ");
		sb.append(e2.getY());
		sb.append(", e1.getX() = ");
		sb.append(e1.getX());
		sb.append(", e1.getY() = ");
		sb.append(e1.getY());
		sb.append(", velocityX = ");
		sb.append(velocityX);
		sb.append(", velocityY = ");
		sb.append(velocityY);
		boolean gonext = (e1.getX() - e2.getX() > (float) activity.swipeVelocityThreshold)
				&& (Math.abs(velocityX) > (float) activity.swipeDistanceThreshold);

		Logger.logDebug(sb.toString());
		// Back swipe: the finger must end more than swipeVelocityThreshold px to the right of
		// where it went down and move faster than swipeDistanceThreshold. For example, with 100
		// and 200, a fling from x 50 to x 300 at 800 px/s closes the activity.
		boolean goback = (e2.getX() - e1.getX()) > activity.swipeVelocityThreshold
				&& (Math.abs(velocityX) > activity.swipeDistanceThreshold);

		if ((gonext && Math.abs(velocityX) > activity.swipeDistanceThreshold)) {
		} else if (goback == true) {
			String tn1 = getClass().getSimpleName();
			StringBuilder sb1 = new StringBuilder();
			sb1.append("goback =================== , e2.getX() = ");
			sb1.append(e2.getX());
			sb1.append("e2.getY() = ");
			sb1.append(e2.getY());
			sb1.append(", e1.getX() = ");
			sb1.append(e1.getX());
			sb1.append(", e1.getY() = ");
			sb1.append(e1.getY());
			sb1.append(", velocityX = ");
			sb1.append(velocityX);
			sb1.append(", velocityY = ");
			sb1.append(velocityY);
			Logger.logDebug(sb1.toString());

			activity.closeActivity();
		}
		return false;
	}
}
