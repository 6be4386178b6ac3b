/*
 * Horizontal scrolling tab bar tied to a NewsViewPager. setViewPager registers a page change
 * listener, and populateTabs builds one tab per adapter page inside tabsContainer: an icon button
 * when the adapter is a TabIconProvider, otherwise a title text view. While the pager scrolls,
 * PageChangeListener records currentPosition and positionOffset, scrolls the strip to keep that
 * tab in view and invalidates. dispatchDraw then paints an indicator interpolated between that tab
 * and the next one. Theme colors come from UiUtils in applyTheme, which runs again through
 * TabRefreshTask for every EventManager event received while the view is attached.
 */
package com.cmcm.newssdk.ui.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.config.FlagHolder;
import com.cmcm.newssdk.onews.event.Event;
import com.cmcm.newssdk.onews.event.EventListener;
import com.cmcm.newssdk.onews.event.EventManager;
import com.cmcm.newssdk.state.LayoutUtils;
import com.cmcm.newssdk.ui.NewsListViewAdapter;
import com.cmcm.newssdk.ui.view.NewsPulltoRefreshListView;
import com.cmcm.newssdk.ui.NewsViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView implements EventListener {

	/**
	 * Lets a pager adapter supply one icon resource, which is used for every tab instead of page
	 * titles.
	 */
	public static interface TabIconProvider {
		int getIconResId();
	}

	// @formatter:off
	private static final int[] TEXT_ATTRS = { android.R.attr.textSize, android.R.attr.textColor };
	// @formatter:on
	NewsViewPager viewPager;
	/**
	 * Number of tabs built by the last populateTabs. While it is 0, scrolling and indicator
	 * drawing are skipped.
	 */
	int tabCount;
	/**
	 * Page the pager is scrolling from, as reported by onPageScrolled; this is not necessarily the
	 * selected page. It is also saved and restored with the view state.
	 */
	int currentPosition = 0;
	/**
	 * Fraction from 0 to 1 of the way toward currentPosition + 1, used to slide the indicator.
	 */
	private float positionOffset = 0f;
	private final PageChangeListener pageChangeListener = new PageChangeListener();

	/**
	 * Last page from onPageSelected; updateTabStyles uses it to pick the selected text size and
	 * color.
	 */
	private int selectedPosition = 0;
	/**
	 * 0 draws a bottom bar over the tabs; any other value draws a rounded pill beneath the tab
	 * content.
	 */
	private int indicatorStyle = 0;

	/**
	 * A nonzero value turns on selectedTextSize (this field) or selectedTextColor (the next) for
	 * the selected tab.
	 */
	private int selectedSizeEnabled = 0;
	private int selectedColorEnabled = 0;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private boolean tabsExpand = false;
	private boolean textAllCaps = true;
	/**
	 * Given here in dp and converted to px in the constructor. It is the gap kept to the start
	 * side of the current tab after scrolling.
	 */
	int scrollOffset = 52;
	private int underlineHeight = 8;
	private int dividerPadding = 2;
	private int dividerMargin = 12;
	private int tabPaddingHorizontal = 24;
	private int tabPaddingBottom = 0;
	private int indicatorThickness = 1;
	private int indicatorInset = 0;
	private int textSize = 12;
	private int selectedTextSize = 15;
	private int textColor = 0xFF666666;
	/**
	 * 0 makes the indicator span the whole tab. A positive pixel width makes it start at the tab's
	 * horizontal center and extend that far toward the end.
	 */
	private int indicatorWidth = 0;
	private int selectedTextColor = 0xFFFFFFFF;

	private Typeface typeface = null;
	private int typefaceStyle = Typeface.BOLD;

	LinearLayout tabsContainer;
	private Paint fillPaint;
	private Paint strokePaint;
	private LinearLayout.LayoutParams tabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;
	/**
	 * Last scroll target, kept so scrollTo is skipped when the target has not changed.
	 */
	int lastScrollX = 0;
	int startPadding = 0;
	/**
	 * Used only in right-to-left layouts, in place of startPadding, when computing the scroll
	 * position.
	 */
	int scrollEndMargin = LayoutUtils.dpToPx(100);

	boolean isRtl = false;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The dp and sp defaults are converted to pixels first, because getDimensionPixelSize returns
	 * its default unchanged when an attribute is absent. XML attributes then override them with
	 * pixel values, and applyTheme finally replaces the text, selected text and underline colors,
	 * so theme colors win over XML.
	 */
	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFillViewport(true);
		setWillNotDraw(false);

		final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, displayMetrics);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight, displayMetrics);
		dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding, displayMetrics);
		dividerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerMargin, displayMetrics);
		tabPaddingHorizontal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingHorizontal, displayMetrics);
		indicatorThickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorThickness, displayMetrics);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics);
		selectedTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, selectedTextSize, displayMetrics);
		indicatorInset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorInset, displayMetrics);
		startPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, startPadding, displayMetrics);

		// get system attrs (android:textSize and android:textColor)
		TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
		// Indices 0 and 1 follow the order of TEXT_ATTRS: textSize first, then textColor.
		textSize = a.getDimensionPixelSize(0, textSize);
		textColor = a.getColor(1, textColor);
		a.recycle();

		// get custom attrs
		a = context.obtainStyledAttributes(attrs, NewsResources.Styleable.PagerSlidingTabStrip);

		indicatorColor = a.getColor(NewsResources.Styleable.PagerSlidingTabStrip_indicatorColor, indicatorColor);
		underlineColor = a.getColor(NewsResources.Styleable.PagerSlidingTabStrip_underlineColor, underlineColor);
		dividerColor = a.getColor(NewsResources.Styleable.PagerSlidingTabStrip_dividerColor, dividerColor);
		underlineHeight = a.getDimensionPixelSize(NewsResources.Styleable.PagerSlidingTabStrip_underlineHeight, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(NewsResources.Styleable.PagerSlidingTabStrip_dividerPadding, dividerPadding);
		dividerMargin = a.getDimensionPixelSize(NewsResources.Styleable.PagerSlidingTabStrip_dividerMargin, dividerMargin);
		tabPaddingHorizontal = a.getDimensionPixelSize(NewsResources.Styleable.PagerSlidingTabStrip_tabPaddingHorizontal, tabPaddingHorizontal);
		tabsExpand = a.getBoolean(NewsResources.Styleable.PagerSlidingTabStrip_tabsExpand, tabsExpand);
		scrollOffset = a.getDimensionPixelSize(NewsResources.Styleable.PagerSlidingTabStrip_scrollOffset, scrollOffset);
		textAllCaps = a.getBoolean(NewsResources.Styleable.PagerSlidingTabStrip_textAllCaps, textAllCaps);
		indicatorInset = a.getDimensionPixelSize(NewsResources.Styleable.PagerSlidingTabStrip_indicatorInset, indicatorInset);
		selectedTextSize = a.getDimensionPixelSize(NewsResources.Styleable.PagerSlidingTabStrip_selectedTextSize, selectedTextSize);
		selectedTextColor = a.getColor(NewsResources.Styleable.PagerSlidingTabStrip_selectedTextColor, selectedTextColor);

		indicatorStyle = a.getInt(NewsResources.Styleable.PagerSlidingTabStrip_indicatorStyle, indicatorStyle);
		selectedSizeEnabled = a.getInt(NewsResources.Styleable.PagerSlidingTabStrip_selectedSizeEnabled, selectedSizeEnabled);
		selectedColorEnabled = a.getInt(NewsResources.Styleable.PagerSlidingTabStrip_selectedColorEnabled, selectedColorEnabled);
		startPadding = a.getDimensionPixelSize(NewsResources.Styleable.PagerSlidingTabStrip_startPadding, startPadding);

		a.recycle();

		NewsSdk sdk2 = NewsSdk.defaultInstance;
        int tabIndicatorWidth = NewsSdk.getTabIndicatorWidth();
        // A nonpositive SDK width keeps indicatorWidth at 0, which means a full-width indicator.
        if (tabIndicatorWidth > 0) {
            indicatorWidth = LayoutUtils.dpToPx(tabIndicatorWidth);
        }
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(indicatorThickness);

		// 只生成一次减少gc
		tabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		// Width 0 with weight 1 makes every tab take an equal share of the container width when
		// tabsExpand is set.
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);

		tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// The padding applies only at the start edge; scrollToChild subtracts it so the first tab
		// lines up at rest.
		tabsContainer.setPadding(startPadding, 0, 0, 0);
		addView(tabsContainer);

		isRtl = LayoutUtils.isRtlLayout();

		tabPaddingBottom = LayoutUtils.dpToPx(3);
		// At this point tabCount is still 0, so the style pass does nothing. The call still sets
		// the colors and the background before any tab exists.
		applyTheme();
	}

	/**
	 * Each tab gets its own TabClickListener holding its index. That index is also the insertion
	 * index, so tabs must be added in order from 0 to n-1.
	 */
	private void addTab(final int position, View view) {
		view.setFocusable(true);
		view.setOnClickListener(new TabClickListener(this, position));

		view.setPadding(tabPaddingHorizontal, 0, tabPaddingHorizontal, tabPaddingBottom);

		tabsContainer.addView(view, position, tabsExpand ? expandedTabLayoutParams : tabLayoutParams);
	}

	/**
	 * Example with indicatorWidth 0: the current tab spans 0 to 200, the next spans 200 to 300,
	 * and the offset is 0.25. Then left = 200*0.25 + 0*0.75 = 50 and right = 300*0.25 + 200*0.75 =
	 * 225. With indicatorWidth 40, the start moves from center 100 toward center 250: 250*0.25 +
	 * 100*0.75 = 137.5, and the end is at 177.5.
	 */
	private void drawIndicator(Canvas canvas) {
		final int height = getHeight();
		fillPaint.setColor(underlineColor);
		strokePaint.setColor(dividerColor);

		fillPaint.setColor(indicatorColor);

		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft;
		float lineRight;
		if (indicatorWidth > 0) {
			lineLeft = currentTab.getLeft() + currentTab.getWidth() / 2;
			lineRight = lineLeft + indicatorWidth;
		} else {
			lineLeft = currentTab.getLeft();
			lineRight = currentTab.getRight();
		}

		// The last tab has no next tab, so its indicator never interpolates.
		if (positionOffset > 0f && currentPosition < tabCount - 1) {

			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			if (indicatorWidth > 0) {
				float nextTabLeft = nextTab.getLeft() + nextTab.getWidth() / 2;
				lineLeft = nextTabLeft * positionOffset + lineLeft * (1.0f - positionOffset);
				lineRight = lineLeft + indicatorWidth;
			} else {
				final float nextTabLeft = nextTab.getLeft();
				final float nextTabRight = nextTab.getRight();

				lineLeft = nextTabLeft * positionOffset + lineLeft * (1.0f - positionOffset);
				lineRight = nextTabRight * positionOffset + lineRight * (1.0f - positionOffset);
			}
		}

		// Style 0 draws a bar underlineHeight tall at the bottom, shrunk by indicatorInset on both
		// sides. Otherwise a rectangle inset 10 px on all sides gets corner radii of a quarter of
		// the tab width and half of the inner height, which rounds its ends.
		if (indicatorStyle == 0) {
			canvas.drawRect(lineLeft + indicatorInset, height - underlineHeight, lineRight - indicatorInset, height, fillPaint);
		} else {
			RectF roundRect = new RectF(lineLeft + 10, 10, lineRight - 10, height - 10);
			canvas.drawRoundRect(roundRect, currentTab.getWidth() / 4, (height - 20) / 2, fillPaint);
		}
	}

	// 滚动到指定tab，offset为页面滑动的偏移像素
	void scrollToChild(int position, int offset) {
		// Skips scrolling when there are no tabs, because getChildAt would return null.
		if (tabCount == 0) {
			return;
		}
		int newScrollX;
		if (isRtl) {
			// In RTL the tab's right edge is used instead, and the page offset moves the scroll
			// the other way.
			newScrollX = tabsContainer.getChildAt(position).getRight() - offset - scrollEndMargin;
		} else {
			newScrollX = tabsContainer.getChildAt(position).getLeft() + offset - startPadding;
		}

		// Example in LTR: tab left 300, offset 50, startPadding 0 and scrollOffset 104 give 300 +
		// 50 - 104 = 246. The first tab at rest skips this step, so it lines up with the start.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}

		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	/**
	 * Re-reads theme colors from UiUtils. It restyles the tabs and redraws once the container and
	 * paint exist, so it can run before any tab is built.
	 */
	final void applyTheme() {
		textColor = UiUtils.getColor2(NewsResources.ConfigKeys.tab_text_color);
		selectedTextColor = UiUtils.getColor2(NewsResources.ConfigKeys.tab_selected_text_color);
		underlineColor = UiUtils.getColor2(NewsResources.ConfigKeys.tab_underline_color);
		setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.tab_background_color));
		if (tabsContainer != null) {
			updateTabStyles();
		}
		if (fillPaint != null) {
			invalidate();
		}
	}

	/**
	 * Rebuilds all tabs from the adapter's current count, so call it again after the page list
	 * changes. Text tabs call toString on getPageTitle, so the adapter must return a title for
	 * every page. Each call also adds another GlobalLayoutListener.
	 */
	public final void populateTabs() {
		tabsContainer.removeAllViews();

		tabCount = viewPager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			if (viewPager.getAdapter() instanceof TabIconProvider) {
				int resId = ((TabIconProvider) viewPager.getAdapter()).getIconResId();
				ImageButton button = new ImageButton(getContext());
				button.setImageResource(resId);
				addTab(i, button);
			} else {
				String title = viewPager.getAdapter().getPageTitle(i).toString();

				TextView textTab = new TextView(getContext());
				textTab.setText(title);
				textTab.setGravity(Gravity.CENTER);
				textTab.setSingleLine();

				addTab(i, textTab);
			}

		}

		updateTabStyles();

		getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));

	}

	public final void setViewPager(NewsViewPager viewPager) {
		this.viewPager = viewPager;

		// An adapter is required before any tab can be built. The listener is added before
		// populateTabs reads the adapter count.
		if (viewPager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		viewPager.addOnPageChangeListener(pageChangeListener);

		populateTabs();
	}

	/**
	 * Snaps the strip to the tab at position, as if the page were at rest.
	 */
	public final void setPosition(int position, int count) {
		scrollToChild(position, 0);
	}

	/**
	 * Only text tabs get typeface, size, color and caps changes; icon tabs only get the
	 * background. The larger size and selected color apply to selectedPosition only when their
	 * flags are nonzero. Below API 14 the adapter title is set again rather than calling
	 * setAllCaps.
	 */
	public final void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			v.setBackgroundResource(NewsResources.ResDrawable.tab_background);

			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTypeface(typeface, typefaceStyle);
				if (selectedSizeEnabled != 0 && i == selectedPosition) {
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
				} else {
					tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}

				if (selectedColorEnabled != 0 && i == selectedPosition) {
					tab.setTextColor(selectedTextColor);
				} else {
					tab.setTextColor(textColor);
				}

				if (textAllCaps) {
					if (Build.VERSION.SDK_INT >= 14) {
						tab.setAllCaps(true);
					} else {
						tab.setText(viewPager.getAdapter().getPageTitle(i));
					}
				}
			}
		}
	}

	@Override
	public final void onEvent(Event event) {
		// The listener is registered only while the view is attached, so getHandler has a handler
		// here. Posting the task makes applyTheme run on the view's thread.
		getHandler().post(new TabRefreshTask(this));
	}

	/*
	 * 样式0时指示器画在标签之上，其他样式画在标签之下
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn without an indicator in edit mode or with no tabs, and indicator
		// drawing is also gated by FlagHolder. Any exception while drawing is logged instead of
		// thrown, so a missing tab does not crash layout drawing.
		try {
			if (isInEditMode() || tabCount == 0) {
				super.dispatchDraw(canvas);
				return;
			}

			if (indicatorStyle == 0) {
				super.dispatchDraw(canvas);
			}

			if (FlagHolder.instance.isEnabled()) {
				drawIndicator(canvas);
			}

			if (indicatorStyle != 0) {
				super.dispatchDraw(canvas);
			}
		} catch (Exception e) {
			Log.e("PagerSlidingTabStrip", e.toString());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and removing on detach keeps events from reaching a view that is
		// no longer on screen.
		EventManager.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		EventManager.getInstance().removeListener(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {

		// Only currentPosition is restored. requestLayout lets the strip lay out and draw again
		// with that position.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.position;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.position = currentPosition;
		return savedState;
	}

	/**
	 * writeToParcel writes the parent state first and then the position, and the parcel
	 * constructor reads them in the same order.
	 */
	static class SavedState extends BaseSavedState {
		int position;

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		SavedState(Parcel in) {
			super(in);
			position = in.readInt();
		}

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(position);
		}
	}

	/**
	 * Drives the strip from the pager: onPageScrolled moves the indicator and scroll continuously,
	 * onPageSelected restyles the tabs, and the idle state snaps the scroll.
	 */
	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public final void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When scrolling stops, the strip snaps to the pager's current item with no
				// offset.
				scrollToChild(viewPager.getCurrentItem(), 0);
			}
		}

		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			PagerSlidingTabStrip.this.positionOffset = positionOffset;
			try {
				// The pixel offset is the tab width times the fraction: a 200 px tab at 0.5 gives
				// 100. Exceptions, such as a missing child before the tabs are built, are printed
				// so invalidate still runs.
				scrollToChild(position, (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset));
			} catch (Exception e) {
				e.printStackTrace();
			}

			invalidate();
		}

		@Override
		public final void onPageSelected(int position) {
			// Restyles the tabs for the new selection, hides the NewsPageAdapter page that was left
			// and tells the selected one that its tab was selected.
			int left = selectedPosition;
			selectedPosition = position;
			updateTabStyles();
			if (viewPager != null) {
				PagerAdapter adapter = viewPager.getAdapter();
				if (adapter != null && adapter instanceof NewsListViewAdapter) {
					NewsPulltoRefreshListView leftPage = ((NewsListViewAdapter) adapter).getListView(left);
					// The page that was left is hidden only if it differs from the new one, so
					// selecting the same page again does not hide it.
					if (leftPage != null && left != position) {
						leftPage.onPageHidden();
					}
					NewsPulltoRefreshListView page = ((NewsListViewAdapter) adapter).getListView(position);
					if (page != null) {
						page.onPageVisible();
					}
				}
			}
		}
	}

	
}
