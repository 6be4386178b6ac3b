package com.cmcm.newssdk.ui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.state.SdkPreferences;

/**
 * Back key handler; it drops the new choice and reports the size already stored.
 */
final class BackKeyListener implements DialogInterface.OnKeyListener
{
	final FontSizeDialog.FontSizeDialogBuilder builder;
	
	BackKeyListener(final FontSizeDialog.FontSizeDialogBuilder builderV)
	{
		this.builder = builderV;
	}
	
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent e)
	{
		// 返回键抬起时，上报已保存的字体
		if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP)
		{
			Logger.logWarn("dialog---->come on!");
			builder.fontSizeIndex = SdkPreferences.getInstance(builder.context).getFontSize();
			TaskDispatcher.reportCode(builder.fontSizeIndex);
		}
		// Returning false lets the dialog handle Back as normal, so it still dismisses and saves
		// the stored size again.
		return false;
	}
}
