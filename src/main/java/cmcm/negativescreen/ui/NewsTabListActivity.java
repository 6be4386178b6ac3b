/*
 * Shows the SDK's full-screen news tabs and ties their refreshing and overlay state to screen and
 * lifecycle events. onCreate registers a broadcast receiver for unlock, screen on, screen off and
 * system-dialog close, and sets the default channels through MainActivitynews before the tab view
 * builds its adapter; onDestroy unregisters the receiver. Refresh of the current page starts on
 * resume and unlock and is cancelled on pause and screen off, while the top overlay is resumed or
 * paused in step. Key presses go to the overlay manager first.
 */
package cmcm.negativescreen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.cmcm.newssdk.core.OverlayViewManager;
import com.cmcm.newssdk.ui.view.NewsTabView;
import com.trandsstudio.browser6g.fast.speed.R;

public class NewsTabListActivity extends FragmentActivity {
	private NewsTabView tabView;
	/**
	 * Created with the activity, so it is non-null; onDestroy pairs the registerReceiver in
	 * onCreate with an unregister, since a receiver left registered leaks the activity.
	 */
	ScreenReceiver screenReceiver = new ScreenReceiver();

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_news_tab);

		// The activity itself, not the application context, is what the receiver and onKeyDown
		// hand to OverlayViewManager.getInstance.
		context = this;
		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_USER_PRESENT);
		// Screen on and screen off broadcasts reach only receivers registered at runtime, as this
		// one is.
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		registerReceiver(screenReceiver, screenFilter);

		tabView = (NewsTabView) this.findViewById(R.id.view_news);
		tabView.setScrollListener(new TabProgressListener(this));
		// Called before setupAdapter, so the SDK already holds the default channels when the tabs
		// are built.
		MainActivitynews.setDefaultScenarios();
		tabView.setupAdapter();
		tabView.setFocusable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (screenReceiver != null) {
			this.unregisterReceiver(screenReceiver);
		}
	}

	public class ScreenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("ScreenReceiver",
					"action=" + intent.getAction());
			// Unlock refreshes the current page and resumes the top overlay, screen on only
			// resumes the overlay, and screen off cancels the refresh and pauses the overlay.
			if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
				Log.e("ScreenReceiver",
						" 解锁 ==================");
				tabView.refreshCurrentPage();
				OverlayViewManager.getInstance(NewsTabListActivity.this.context)
						.resumeTop();
			} else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				Log.e("ScreenReceiver",
						" 亮屏 ==================");
				OverlayViewManager.getInstance(NewsTabListActivity.this.context)
						.resumeTop();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				Log.e("ScreenReceiver",
						" 灭屏 ==================");
				tabView.cancelCurrentRefresh();
				OverlayViewManager.getInstance(NewsTabListActivity.this.context)
						.pauseTop();
			} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent
					.getAction())) {
				intent.getStringExtra("reason");
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Only the first event of a held key goes to the overlay manager; if it consumes the key,
		// returning true skips the default handling such as back finishing the activity, while
		// repeats and unconsumed keys fall through.
		if (keyEvent.getRepeatCount() == 0
				&& OverlayViewManager.getInstance(context).dispatchKey(keyCode,
						keyEvent))
			return true;
		else
			return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume bracket refreshing the same way screen off and unlock do, so a refresh
		// running when the activity leaves the foreground is cancelled.
		tabView.cancelCurrentRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		tabView.refreshCurrentPage();
	}

}
