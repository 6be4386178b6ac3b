/*
 * ScrollView that reports every scroll offset to its listeners and tracks scroll direction. When
 * it is already at the top and the finger drags down, it offers the drag to an outer ViewGroup so
 * that parent can take over. With no listener set, the touch and scroll overrides fall straight
 * through to plain ScrollView behavior. Scroll offsets survive a state save and restore through
 * SavedState.
 */
package com.cmcm.newssdk.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cmcm.newssdk.ui.widget.scroll.ScrollState;
import com.cmcm.newssdk.ui.widget.a.ValueListener;

import java.util.List;

public class ObservableScrollView extends ScrollView {
	private ValueListener scrollListener;
	private List<ValueListener> scrollListeners;
	private boolean touchActive;
	/**
	 * ScrollState.UP when the offset grows and DOWN when it shrinks; an unchanged offset keeps the
	 * previous direction.
	 */
	private int scrollDirection;
	private int lastScrollY;
	private int scrollY;
	private boolean initialScroll = true;
	private ScrollCallback scrollCallback = null;
	/**
	 * Copy of the previous MOVE event, used to compute each move's vertical step; it is cleared on
	 * UP and CANCEL.
	 */
	private MotionEvent lastTouchEvent;
	/**
	 * Set once the outer parent accepts a drag; later moves at the top return false until the
	 * gesture ends.
	 */
	private boolean interceptedByParent;
	/**
	 * Target for handing off drags; when null, the direct parent is used.
	 */
	private ViewGroup scrollParent;

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context) {
		super(context);
	}

	private boolean hasNoListeners() {

		return this.scrollListener == null && this.scrollListeners == null;
	}

	public final void setScrollListener(ValueListener listener) {

		this.scrollListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (hasNoListeners()) {
			return super.onInterceptTouchEvent(event);
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				this.touchActive = true;
				this.initialScroll = true;
				if (this.scrollListeners != null) {
					for (int i = 0; i < this.scrollListeners.size(); i++) {
						this.scrollListeners.get(i);
					}
				}
				break;
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Expects the SavedState built by onSaveInstanceState; the superclass part is unwrapped
		// and restored after the two offsets.
		ObservableScrollView.SavedState ss = (ObservableScrollView.SavedState) state;
		this.lastScrollY = ss.previousScrollY;
		this.scrollY = ss.currentScrollY;
		super.onRestoreInstanceState(ss.getSuperState());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		ObservableScrollView.SavedState ss = new ObservableScrollView.SavedState(superState);
		ss.previousScrollY = this.lastScrollY;
		ss.currentScrollY = this.scrollY;
		return ss;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		super.onScrollChanged(x, y, oldX, oldY);
		if (hasNoListeners()) {
			return;
		}

		this.scrollY = y;
		// For example, lastScrollY 100 and y 140 gives UP; a following y of 120 gives DOWN.
		if (this.lastScrollY < y) {
			this.scrollDirection = ScrollState.UP;
		} else if (y < this.lastScrollY) {
			this.scrollDirection = ScrollState.DOWN;
		}
		this.lastScrollY = y;
		if (this.scrollListener != null) {
			this.scrollListener.onValueChanged(y);
		}
		int i;
		if (this.scrollListeners != null) {
			for (i = 0; i < this.scrollListeners.size(); i++) {
				this.scrollListeners.get(i).onValueChanged(y);
			}
		}
		if (this.initialScroll) {
			this.initialScroll = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (hasNoListeners()) {
			return super.onTouchEvent(event);
		}

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.interceptedByParent = false;
				this.touchActive = false;
				this.lastTouchEvent = null;
				if (this.scrollListeners != null) {
					for (int i = 0; i < this.scrollListeners.size(); i++) {
						this.scrollListeners.get(i);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (this.lastTouchEvent == null) {
					this.lastTouchEvent = event;
				}
				// dy is positive when the finger moves down; on the first MOVE after a reset it is
				// 0, because the event is compared with itself.
				float dy = event.getY() - this.lastTouchEvent.getY();
				// A copy is kept because the framework reuses the MotionEvent object it passes in.
				this.lastTouchEvent = MotionEvent.obtainNoHistory(event);

				// Hand-off test: with scrollY 0 and dy 12, 0 - 12 <= 0, so the parent is asked.
				// With scrollY 10 and dy 4 the result is 6, and the view scrolls normally.
				if (this.scrollY - dy <= 0) {
					if (!this.interceptedByParent) {
						ViewGroup scrollParent = (this.scrollParent == null) ? (ViewGroup) this.getParent() : this.scrollParent;

						// Transform the coordinates of the event to the parent's.
						float offsetX = 0;
						float offsetY = 0;
						View v = this;
						// Adds each view's position minus its scroll on the way up, so the copied
						// event ends up in the parent's coordinate space.
						while (v != null && v != scrollParent) {
							offsetX += v.getLeft() - v.getScrollX();
							offsetY += v.getTop() - v.getScrollY();
							v = (View) v.getParent();
						}

						MotionEvent simulatedDown = MotionEvent.obtainNoHistory(event);
						simulatedDown.offsetLocation(offsetX, offsetY);
						// The parent's own intercept test decides. If it accepts, the copy becomes
						// a DOWN and is delivered to the parent's onTouchEvent on a later turn of
						// the message loop, and this view returns false for the event.
						if (scrollParent.onInterceptTouchEvent(simulatedDown)) {
							this.interceptedByParent = true;

							// Convert this event to down for subsequent event handling.
							simulatedDown.setAction(MotionEvent.ACTION_DOWN);
							final ViewGroup parent = scrollParent;
							// Forward the event to the parent asynchronously.
							post(new Runnable() {
								@Override
								public void run() {
									parent.onTouchEvent(simulatedDown);
								}
							});
							return false;
						}

						return super.onTouchEvent(event);
					}
					// The parent already owns this drag, so this view ignores the move.
					return false;
				}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * The Parcel reads in the constructor must stay in the same order as the writes in
	 * writeToParcel: previousScrollY, then currentScrollY.
	 */
	static class SavedState extends View.BaseSavedState {

		int previousScrollY;
		int currentScrollY;

		SavedState(Parcelable state) {
			super(state);
		}

		SavedState(Parcel in) {
			super(in);
			this.previousScrollY = in.readInt();
			this.currentScrollY = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(this.previousScrollY);
			out.writeInt(this.currentScrollY);
		}

		/**
		 * Parcelable needs a static CREATOR field to rebuild SavedState from a Parcel.
		 */
		public static final Creator<SavedState> CREATOR = new SavedStateCreator();
	}
}
