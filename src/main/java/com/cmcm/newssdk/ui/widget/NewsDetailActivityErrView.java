/*
 * A panel for a detail screen that switches between a loading state with a spinner and an error
 * state with an icon, a retry button and an optional picture. The constructor inflates the layout
 * into this view and looks up each part once; showLoading and showError then flip the same views
 * in opposite directions and swap the retry background. The caller supplies the retry and
 * secondary click actions and calls applyTheme to set the colours.
 */
package com.cmcm.newssdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.ui.wave.NewsItemRootLayout;

public class NewsDetailActivityErrView extends RelativeLayout
{
	/** 主布局 */
	private RelativeLayout contentLayout;
	/** 加载布局 */
	private LinearLayout loadingLayout;

	/** 错误布局 */
	private LinearLayout errorLayout;

	/** 错误图标 */
	private ImageView errorIcon;

	/** 等待动画图标 */
	private MareriaProgressBar progressBar;

	/** 错误面板 */
	private RelativeLayout errorPanel;

	/** 重试按钮 */
	private NewsItemRootLayout retryLayout;

	/** 第二个按钮 */
	private NewsItemRootLayout secondaryLayout;

	/** 上下文环境变量 */
	private Context context;

	/** 提示标题 */
	private TextView titleText;

	/** 提示内容 */
	private TextView subtitleText;

	/** 额外提示语 */
	private TextView hintText;

	/** errorPanel 图标 */
	private ImageView errorImage;

	public NewsDetailActivityErrView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
		// Inflating with this view as root and attach set to true places the layout inside this
		// RelativeLayout, so the lookups below search its own children.
		LayoutInflater.from(context).inflate(NewsResources.ResLayout.news_detail_error_view, this, true);
		contentLayout = (RelativeLayout) findViewById(NewsResources.ResId.content_layout);
		loadingLayout = (LinearLayout) findViewById(NewsResources.ResId.loading_layout);
		errorLayout = (LinearLayout) findViewById(NewsResources.ResId.error_layout);
		errorIcon = (ImageView) findViewById(NewsResources.ResId.error_icon);
		progressBar = (MareriaProgressBar) findViewById(NewsResources.ResId.progress_bar);
		errorPanel = (RelativeLayout) findViewById(NewsResources.ResId.error_panel);
		retryLayout = (NewsItemRootLayout) findViewById(NewsResources.ResId.retry_layout);
		secondaryLayout = (NewsItemRootLayout) findViewById(NewsResources.ResId.secondary_layout);

		titleText = (TextView) findViewById(NewsResources.ResId.title_text);
		subtitleText = (TextView) findViewById(NewsResources.ResId.subtitle_text);
		hintText = (TextView) findViewById(NewsResources.ResId.hint_text);

		// The error image is looked up only inside errorPanel.
		errorImage = (ImageView) errorPanel.findViewById(NewsResources.ResId.error_image);
	}

	/**
	 * Shows the panel and the error picture, decoded at half width and half height, a quarter of
	 * the pixels; if memory runs out, the error is logged and the image view is left as it was.
	 */
	public final void showErrorImage()
	{
		setVisibility(View.VISIBLE);
		errorPanel.setVisibility(View.VISIBLE);
		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;

			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), NewsResources.ResDrawable.detail_error_image, options);

			if (bitmap != null)
			{
				errorImage.setImageBitmap(bitmap);
				errorImage.setVisibility(View.VISIBLE);
			}
		}
		catch (OutOfMemoryError e)
		{
			Logger.logStackTrace(e.getStackTrace());
		}
	}

	public final void setRetryListener(final android.view.View.OnClickListener retryClickListener)
	{
		retryLayout.setOnClickListener(retryClickListener);
	}

	/**
	 * This view and its content layout both get the same state, VISIBLE for true and GONE for
	 * false, so hiding frees their space in the layout.
	 */
	public final void setContentVisible(boolean show)
	{
		NewsDetailActivityErrView detailActivityErrView;
		int visible = 0;
		if (show)
		{
			visible = View.VISIBLE;
		}
		else
		{
			visible = View.GONE;
		}

		detailActivityErrView = NewsDetailActivityErrView.this;
		detailActivityErrView.setVisibility(visible);
		RelativeLayout relativeLayout = contentLayout;
		if (show)
		{
			visible = View.VISIBLE;
		}
		else
		{
			visible = View.GONE;
		}
		relativeLayout.setVisibility(visible);
	}

	/**
	 * Call before each new load: the error block becomes INVISIBLE and keeps its space, the error
	 * icon becomes GONE, and the spinner is started.
	 */
	public final void showLoading()
	{
		// 再次刷新，需要将之前的错误消息隐藏掉
		retryLayout.setBackgroundResource(NewsResources.ResDrawable.retry_loading_bg);

		contentLayout.setVisibility(View.VISIBLE);

		errorLayout.setVisibility(View.INVISIBLE);
		errorIcon.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.startProgress();
	}

	public final void setSecondaryListener(final android.view.View.OnClickListener secondaryClickListener)
	{
		secondaryLayout.setOnClickListener(secondaryClickListener);
	}

	/**
	 * The reverse of showLoading: error block and icon shown, spinner stopped and its layout
	 * removed, and the retry background restored.
	 */
	public final void showError()
	{
		errorLayout.setVisibility(View.VISIBLE);
		errorIcon.setVisibility(View.VISIBLE);
		progressBar.stopProgress();
		loadingLayout.setVisibility(View.GONE);
		retryLayout.setBackgroundResource(NewsResources.ConfigKeys.retry_bg);
	}

	public final void applyTheme()
	{
		// The three texts share one colour resource, and the background uses another.
		setBackgroundColor(context.getResources().getColor(NewsResources.ConfigKeys.detail_error_bg));
		titleText.setTextColor(context.getResources().getColor(NewsResources.ConfigKeys.detail_error_text));
		subtitleText.setTextColor(context.getResources().getColor(NewsResources.ConfigKeys.detail_error_text));
		hintText.setTextColor(context.getResources().getColor(NewsResources.ConfigKeys.detail_error_text));
	}
}
