/*
 * An ImageView whose drawable is a circular progress spinner, sized and started from the layout
 * pass. init reads colour, radius, stroke and arrow sizes from XML attributes, using -1 to mark
 * sizes that are derived later; onLayout turns the measured size into spinner geometry. Visibility
 * changes, window attach and detach, and the explicit start and stop methods all aim to keep the
 * spinner running only while the view is visible.
 */
package com.cmcm.newssdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cmcm.newssdk.NewsResources;

public class MareriaProgressBar extends ImageView
{
	/** 进度条运行动画 */
	private CircularProgressDrawable spinner;

	/** 进度条彩色 */
	private int[] colors = { Color.BLACK };

	/** 进度条颜色 */
	private int color;

	/** 内径 */
	private int innerRadius;

	/** 粗细 */
	private int strokeWidth;

	/** 箭头宽度 */
	private int arrowWidth;

	/** 箭头高度 */
	private int arrowHeight;

	/** 直径 */
	private int diameter;

	public MareriaProgressBar(Context context)
	{
		super(context);
		init(context, null, 0);
	}

	public MareriaProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context, attrs, 0);
	}

	public MareriaProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle)
	{
		final TypedArray a = context.obtainStyledAttributes(attrs, NewsResources.ResStyleable.MareriaProgressBar, defStyle, 0);
		final float density = getContext().getResources().getDisplayMetrics().density;

		// 默认颜色:#1976D2
		color = a.getColor(NewsResources.ResStyleable.MareriaProgressBar_forange_color, 0xFF1976D2);
		colors = new int[] { color };

		// -1 means not set; onLayout then derives the inner radius and arrow size from the
		// diameter and stroke width.
		innerRadius = a.getDimensionPixelOffset(NewsResources.ResStyleable.MareriaProgressBar_forange_inner_radius, -1);
		// The stroke defaults to 3dp in pixels, truncated, e.g. density 2.75 gives 8.
		strokeWidth = a.getDimensionPixelOffset(NewsResources.ResStyleable.MareriaProgressBar_forange_stroke_width, (int) (density * 3));
		arrowWidth = a.getDimensionPixelOffset(NewsResources.ResStyleable.MareriaProgressBar_forange_arrow_width, -1);
		arrowHeight = a.getDimensionPixelOffset(NewsResources.ResStyleable.MareriaProgressBar_forange_arrow_height, -1);

		a.recycle();

		spinner = new CircularProgressDrawable(getContext(), this);
		super.setImageDrawable(spinner);

	}

	public final void stopProgress()
	{
		// The isRunning checks turn repeated stop or start calls into no-ops.
		if (spinner != null && spinner.isRunning())
		{
			spinner.stop();
		}
	}

	public final void startProgress()
	{
		if (spinner != null && !spinner.isRunning())
		{
			spinner.start();
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Attaching only stops the spinner and updates its visibility; requestLayout leads to
		// onLayout, which restarts it if the view is visible.
		if (spinner != null)
		{
			spinner.stop();
			spinner.setVisible(getVisibility() == VISIBLE, false);

			requestLayout();
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (spinner != null)
		{
			spinner.stop();
			spinner.setVisible(false, false);
		}
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	}

	/**
	 * 页面布局确定之后，计算展示在UI之前调用
	 * 用来设置尺寸
	 */
	@Override
	protected void onLayout(boolean isChanged, int left, int top, int right, int bottom)
	{
		super.onLayout(isChanged, left, top, right, bottom);
		final float density = getContext().getResources().getDisplayMetrics().density;

		// The smaller measured side sets the diameter; an unmeasured view falls back to 56 times
		// the density truncated to an int, e.g. density 1.5 gives 56 and density 3 gives 168.
		diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
		if (diameter <= 0)
		{
			diameter = ((int) density * 56);
		}

		spinner.setColors(colors);
		// Unset sizes are derived: with diameter 100 and stroke 6 the inner radius is (100 - 12) /
		// 4 = 22 in integer division, and the arrow is 24 wide and 12 high.
		spinner.setSizes(diameter,
				diameter,
				innerRadius > 0 ? innerRadius : (double) ((diameter - strokeWidth * 2) / 4),
				strokeWidth,
				arrowWidth < 0 ? (float) (strokeWidth * 4) : arrowWidth,
				arrowHeight < 0 ? (float) (strokeWidth * 2) : arrowHeight);

		// Clearing first makes ImageView take the spinner as a new drawable and re-apply it with
		// the new sizes, since setting the same drawable again is skipped.
		super.setImageDrawable(null);
		super.setImageDrawable(spinner);
		spinner.setAlpha(255);

		if (getVisibility() == VISIBLE)
		{
			spinner.start();
		}
	}

	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);

		// The null check covers calls made before init has created the spinner.
		if (spinner != null)
		{
			spinner.setVisible(visibility == VISIBLE, false);
			if (visibility != VISIBLE)
			{
				spinner.stop();
			}
			else
			{
				// Becoming visible restarts from a stopped state, so a running spinner is stopped
				// and started again.
				if (spinner.isRunning())
				{
					spinner.stop();
				}
				spinner.start();
			}
		}
	}
}
