/*
 * Abstract base for feed cards. It keeps per-card selection, index, flag and first-shown time,
 * declares the view, data and lifecycle steps each subclass implements, and offers static view
 * helpers.
 */
package com.cmcm.newssdk.onews.feed.action;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 
 * 卡片基类 所有卡片抽象出最基本的生命周期
 *
 */
public abstract class BaseCard {
    protected boolean selected = false;
	private boolean reported = false;
	private long shownTime = 0;
	protected int index;
	private boolean flagged = false;
	
	public int order = 0;
	
	/**
	 * Touches the view only when its visibility really differs, and does nothing for a null view.
	 */
	protected static void setVisibilityIfChanged(View view, int visibility) {
		if (view == null)
			return;
		if (view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}
	
	/**
	 * True when the view has no tag or a tag that is not an instance of clz; the view itself must
	 * not be null.
	 */
	protected static boolean hasWrongTag(View view, Class<?> clz) {
		Object tag = view.getTag();
		return (tag == null) || (tag != null && !clz.isInstance(tag));
	}
	
	public final int getIndex() {
		return index;
	}
	
	/**
	 * Records the first display time in whole seconds, and only once; e.g. a clock reading of
	 * 5,250 ms stores 5, and later calls keep it.
	 */
	public final void markShown() {
		if (shownTime <= 0) {
			shownTime = System.currentTimeMillis() / 1000;
		}
	}
	
	public final void setFlagged(final boolean f) {
		flagged = f;
	}
	
	public final boolean isFlagged() {
		return flagged;
	}
	
	public final void clearReported() {
		this.reported = false;
	}
	
	public abstract View createView(LayoutInflater inflater, View convertView, boolean isLarge);
	
	public abstract String getTitle();
	
	public abstract String getUrl();
	
	public abstract boolean isReady();
	
	public abstract boolean isVisible();
	
	public abstract void refresh();
	
	public abstract void bindData();
	
	public abstract void recycle();
	
}
