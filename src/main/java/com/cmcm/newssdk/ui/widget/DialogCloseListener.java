/*
 * Confirm-button handler that only dismisses the dialog; the size is then saved by the dismiss
 * handler that the builder registers, which reads the current index.
 */
package com.cmcm.newssdk.ui.widget;

import android.view.View;

final class DialogCloseListener implements View.OnClickListener
{
	final FontSizeDialog.FontSizeDialogBuilder builder;
	
	final FontSizeDialog dialog;
    
    DialogCloseListener(final FontSizeDialog.FontSizeDialogBuilder builderV, final FontSizeDialog dialogV)
    {
        this.builder = builderV;
        this.dialog = dialogV;
    }
    
	@Override
	public final void onClick(View v)
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}
}
