/*
 * Click handler for the first font option: it stores index 1 in the shared builder, marks that
 * icon and greys the other three, then reports the index. Preferences are written only later, when
 * the dialog is dismissed.
 */
package com.cmcm.newssdk.ui.widget;

import android.view.View;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.event.TaskDispatcher;

final class FontOption1Listener implements View.OnClickListener
{
	final FontSizeDialog.FontSizeDialogBuilder builder;
    
    FontOption1Listener(final FontSizeDialog.FontSizeDialogBuilder builderV)
    {
        this.builder = builderV;
    }
    
	@Override
	public final void onClick(View v)
	{
		builder.fontSizeIndex = 1;
		builder.selectOption(builder.fontSizeIndex);

		// 取上报对象，结果未使用
		if (NewsSdk.INSTAMCE.getReporter() != null)
		{
			NewsSdk.INSTAMCE.getReporter();
		}

		TaskDispatcher.reportCode(builder.fontSizeIndex);
	}
}
