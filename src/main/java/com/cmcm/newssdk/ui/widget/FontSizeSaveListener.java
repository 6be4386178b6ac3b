/*
 * Dismiss handler that writes the builder's fontSizeIndex to the "news_select_font" preference on
 * every dismissal, including Back, where the index has just been reset to the stored size.
 */
package com.cmcm.newssdk.ui.widget;

import android.content.DialogInterface;

import com.cmcm.newssdk.state.SdkPreferences;

final class FontSizeSaveListener implements DialogInterface.OnDismissListener
{
	final FontSizeDialog.FontSizeDialogBuilder builder;
    
    FontSizeSaveListener(final FontSizeDialog.FontSizeDialogBuilder builderV)
    {
        this.builder = builderV;
    }

	/**
	 * 字体设定，写入配置
	 */
	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		// 保存字体
		SdkPreferences.getInstance(builder.context).setInt("news_select_font", builder.fontSizeIndex);
	}
}
