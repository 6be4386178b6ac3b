/*
 * Shows a loading screen whose progress bar fills in two timed phases, 0 to 80 and then on to 94,
 * and closes when started with the close extra. Progress lives in static fields shared with
 * ProgressRunnable, ProgressStarter and ProgressUpdateListener, so each phase resumes from the
 * last value; onDestroy resets it to 0.
 */
package com.cmcm.orion.picks;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import com.cmcm.orion.core.OrionResources;

public class PicksLoadingActivity extends Activity
{
	static final String TAG = PicksLoadingActivity.class.getSimpleName();
	static ProgressBar progressBar = null;
	public static boolean loadingEnabled = true;
	/**
	 * Current progress, shared across instances and helpers.
	 */
	static int progress = 0;
	

	private static String describeView(View v){
		if(v == null)
			return "[null]";
		
		StringBuilder builder = new StringBuilder();
		builder.append(v.getClass().getSimpleName()).append("[").append(v.getId()).append("]").append(v.toString());
		return builder.toString();		
	}
	
	/**
	 * Returns one line per view, indented by depth, recursing into child groups.
	 */
	private String describeViewTree(ViewGroup parent, int indent){		
		String tab = "";
		for(int i = 0; i < indent; ++i){
			tab += " ";
		}
		
		String retval = "";
		if(parent != null){
			retval += tab + describeView(parent) + "\n";
			tab += " ";
			for(int i = 0; i < parent.getChildCount(); ++i){
				View v = parent.getChildAt(i);
				if(v instanceof ViewGroup)
					retval += describeViewTree((ViewGroup)v, indent + 1);
				else if(v != null)
					retval += tab + describeView(v) + "\n";
			}
				
		}
		
		return retval;
	}
	
	static Handler handler = new Handler(Looper.getMainLooper());

	// Steps the progress bar towards a target on pre-Honeycomb devices.
	static final class ProgressRunnable implements Runnable {
		private int target;
		private int step;

		public ProgressRunnable(int targetProgress, int progressStep) {
			target = targetProgress;
			step = progressStep;
		}

		@Override
		public final void run() {
			// Adds step every 50 ms until the target is reached; for example, 8 per tick reaches
			// 80 in 10 ticks, and an uneven step can pass the target.
			if (progress < target) {
				progress += step;
				if (progressBar != null)
					progressBar.setProgress(progress);
				
				handler.postDelayed(this, 50);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void animateProgress(int from, int to, boolean start){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			ValueAnimator attrAnimation = ValueAnimator.ofInt(from, to);
			// Only the first phase gets 500 ms; the second uses the animator's default duration.
			if(start) attrAnimation .setDuration(500); 
			 attrAnimation.addUpdateListener(new ProgressUpdateListener(this));
			 attrAnimation.start(); 
		}
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A true close extra finishes at once without building the screen.
		boolean closeDialog = getIntent().getBooleanExtra("tag_close_dialog", false);
		if(closeDialog)
			finish();
		else{
			requestWindowFeature(Window.FEATURE_PROGRESS);
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			setContentView(OrionResources.layout.picks_loading);			
			String viewTree = describeViewTree((ViewGroup)this.getWindow().getDecorView(), 0);
			
			// If the bar is missing or of another type, the activity logs the error and finishes.
			try{
			progressBar = (ProgressBar) findViewById(OrionResources.id.progress_bar);
			progressBar.setProgress(0);
			progressBar.setMax(100);
			}catch(Exception e)
			{
				Log.e("stacktrace_tag","stackerror:", e);
				finish();
				return;
			}

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				animateProgress(0, 80, true);
			}else{
				Runnable runnable = new ProgressRunnable(80, 8);
				handler.postDelayed(runnable, 50);
			}
			
			// The second phase starts 500 ms later, from wherever the first phase stopped.
			handler.postDelayed(new ProgressStarter(this), 500);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		progress = 0;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets a running instance be closed by a new intent that carries the close extra.
		boolean closeDialog = intent.getBooleanExtra("tag_close_dialog", false);
		if(closeDialog)
			finish();
	}
}
