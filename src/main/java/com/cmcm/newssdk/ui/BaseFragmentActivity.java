/*
 * Base activity that sets dark status-bar modes when created, passes every dispatched touch event
 * to a gesture detector driven by a SwipeBackGestureListener bound to this activity, and ends with
 * a closing transition on back. The detector is built in onCreate, so touches must not be
 * dispatched before onCreate has run.
 */
package com.cmcm.newssdk.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.color.UiUtils;

public class BaseFragmentActivity extends FragmentActivity{

	private GestureDetector gestureDetector;
	int swipeVelocityThreshold = 600;
	int swipeDistanceThreshold = 200;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored, so gesture handling never stops normal dispatch to
		// child views.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.setMiuiStatusBarDarkMode(this);
		UiUtils.setMeizuStatusBarDarkMode(this);
		gestureDetector = new GestureDetector(this, gestureListener);
	}

	private GestureDetector.OnGestureListener gestureListener = new SwipeBackGestureListener(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeActivity();
	}

	// Finishes the activity and plays the closing transition
	public void closeActivity() {
		finish();
		overridePendingTransition(NewsResources.ResAnim.closeEnter, NewsResources.ResAnim.closeExit);
	}
}
