/*
 * Builds a dialog offering four font sizes and keeps the current choice in the builder's
 * fontSizeIndex, which the option handlers, the Back key handler and the dismiss handler all read
 * or write. create() inflates the layout, colours it, wires the handlers and marks the size
 * currently stored in SdkPreferences. An option click only changes the index and the icons; the
 * value is written to preferences when the dialog is dismissed. Back first resets the index to the
 * stored size, so a Back dismissal saves the old value again.
 */
package com.cmcm.newssdk.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.state.SdkPreferences;

/**
 * 字体切换弹窗
 */
public final class FontSizeDialog extends Dialog
{
	/**
	 * 内部类，建造器
	 */
	public static final class FontSizeDialogBuilder
	{
		/** 默认选择的是第二个，索引从1开始，到4结束 */
		int fontSizeIndex = 2;

		/** 上下文 */
		Context context;

		/** root View */
		private FrameLayout root;

		/** 左起第一个选项 */
		private LinearLayout option1Layout;
		/** 左起第二个选项 */
		private LinearLayout option2Layout;
		/** 左起第三个选项 */
		private LinearLayout option3Layout;
		/** 左起第四个选项 */
		private LinearLayout option4Layout;

		/** 第一个 ImageView */
		private ImageView option1Icon;
		/** 第二个 ImageView */
		private ImageView option2Icon;
		/** 第三个 ImageView */
		private ImageView option3Icon;
		/** 第四个 ImageView */
		private ImageView option4Icon;

		/** 选项 1 的文案 */
		private TextView option1Label;
		/** 选项 2 的文案 */
		private TextView option2Label;
		/** 选项 3 的文案 */
		private TextView option3Label;
		/** 选项 4的文案 */
		private TextView option4Label;

		/** 标题 */
		private TextView titleText;

		/** 确认button */
		private Button confirmButton;

		/**
		 * Created with the builder itself, so on any dismissal it saves whatever fontSizeIndex
		 * holds at that moment.
		 */
		private DialogInterface.OnDismissListener dismissListener = new FontSizeSaveListener(this);

		/**
		 * 核心逻辑，显示选择了一个按钮，让其他按钮变灰
		 * 
		 * @param position
		 */
		final void selectOption(int position)
		{
			// Needs create() to have run first, because the icon fields stay null until the views
			// are looked up there.
			int selectedRes = NewsResources.ResDrawable.font_option_selected;
			int unselectedRes = NewsResources.ResDrawable.font_option_unselected;

			// One icon gets the selected drawable and the other three the unselected one; a
			// position outside 1 to 4 falls to default and leaves all icons as they were, e.g.
			// selectOption(5) changes nothing.
			switch (position)
			{
				case 1:
					option1Icon.setImageResource(selectedRes);
					option2Icon.setImageResource(unselectedRes);
					option3Icon.setImageResource(unselectedRes);
					option4Icon.setImageResource(unselectedRes);
					break;
				case 2:
					option1Icon.setImageResource(unselectedRes);
					option2Icon.setImageResource(selectedRes);
					option3Icon.setImageResource(unselectedRes);
					option4Icon.setImageResource(unselectedRes);
					break;
				case 3:
					option1Icon.setImageResource(unselectedRes);
					option2Icon.setImageResource(unselectedRes);
					option3Icon.setImageResource(selectedRes);
					option4Icon.setImageResource(unselectedRes);
					break;
				case 4:
					option1Icon.setImageResource(unselectedRes);
					option2Icon.setImageResource(unselectedRes);
					option3Icon.setImageResource(unselectedRes);
					option4Icon.setImageResource(selectedRes);
					break;
				default:
					break;
			}
		};

		/**
		 * 保存上下文到成员变量
		 * 
		 * @param context
		 */
		public FontSizeDialogBuilder(Context context)
		{
			// Only the context is kept here; create() later uses it for the theme, the inflater,
			// the colours and the stored preferences.
			this.context = context;
		}

		/**
		 * 创建字体设置Dialog
		 */
		@SuppressLint("Override")
		public final FontSizeDialog create()
		{
			final FontSizeDialog fontDialog;
			fontDialog = new FontSizeDialog(context, NewsResources.ResStyle.font_dialog_theme);
			// 得到字体弹框的视图
			View view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(NewsResources.ResLayout.font_size_dialog, null);

			// 添加进 Dialog
			fontDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			// Each lookup below must find its view, since the colour and listener steps that
			// follow call methods on every field without null checks.
			root = (FrameLayout) view.findViewById(NewsResources.ResId.font_dialog_root);

			option1Layout = (LinearLayout) view.findViewById(NewsResources.ResId.font_option1_layout);
			option2Layout = (LinearLayout) view.findViewById(NewsResources.ResId.font_option2_layout);
			option3Layout = (LinearLayout) view.findViewById(NewsResources.ResId.font_option3_layout);
			option4Layout = (LinearLayout) view.findViewById(NewsResources.ResId.font_option4_layout);

			option1Icon = (ImageView) view.findViewById(NewsResources.ResId.font_option1_icon);
			option2Icon = (ImageView) view.findViewById(NewsResources.ResId.font_option2_icon);
			option3Icon = (ImageView) view.findViewById(NewsResources.ResId.font_option3_icon);
			option4Icon = (ImageView) view.findViewById(NewsResources.ResId.font_option4_icon);

			option1Label = (TextView) view.findViewById(NewsResources.ResId.font_option1_label);
			option2Label = (TextView) view.findViewById(NewsResources.ResId.font_option2_label);
			option3Label = (TextView) view.findViewById(NewsResources.ResId.font_option3_label);
			option4Label = (TextView) view.findViewById(NewsResources.ResId.font_option4_label);

			titleText = (TextView) view.findViewById(NewsResources.ResId.font_dialog_title);

			confirmButton = (Button) view.findViewById(NewsResources.ResId.font_dialog_confirm);

			// ////////////////////////////////////////////初始化颜色部分//////////////////////////////////////////////

			root.setBackgroundColor(UiUtils.getColor2(NewsResources.ConfigKeys.font_dialog_bg));
			titleText.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.font_dialog_text));

			option1Label.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.font_dialog_text));
			option2Label.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.font_dialog_text));
			option3Label.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.font_dialog_text));
			option4Label.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.font_dialog_text));

			confirmButton.setTextColor(UiUtils.getColor2(NewsResources.ConfigKeys.font_dialog_confirm_text));

			// ////////////////////////////////////////////按钮监听//////////////////////////////////////////////

			// 选项1
			option1Layout.setOnClickListener(new FontOption1Listener(this));
			// 选项2
			option2Layout.setOnClickListener(new FontOption2Listener(this));
			// 选项3
			option3Layout.setOnClickListener(new FontOption3Listener(this));
			// 选项4
			option4Layout.setOnClickListener(new FontOption4Listener(this));

			// 将字体尺寸设置回来 //////////////////////////////////////////////
			fontSizeIndex = SdkPreferences.getInstance(context).getFontSize();
			// Values 1 to 4 mark the matching icon; any other stored value marks none, yet it
			// stays in fontSizeIndex, so a dismissal without a click writes that same value back.
			switch (fontSizeIndex)
			{
				case 1:
					selectOption(1);
					break;
				case 2:
					selectOption(2);
					break;
				case 3:
					selectOption(3);
					break;
				case 4:
					selectOption(4);
					break;

				default:
					break;
			}

			// Confirm only dismisses; the save comes from the dismiss listener set below.
			confirmButton.setOnClickListener(new DialogCloseListener(this, fontDialog));

			// Back restores the stored size into the index before the dialog closes, so the later
			// save does not keep an unconfirmed click.
			fontDialog.setOnKeyListener(new BackKeyListener(this));
			fontDialog.setOnDismissListener(dismissListener);

			// The dialog is returned without being shown; the caller decides when to call show().
			fontDialog.setContentView(view);
			return fontDialog;
		}
	}

	/**
	 * 构造函数，初始化主题
	 * 
	 * @param context
	 * @param theme
	 */
	public FontSizeDialog(Context context, int theme)
	{
		// The theme is the style resource that create() passes in.
		super(context, theme);
	}

}
