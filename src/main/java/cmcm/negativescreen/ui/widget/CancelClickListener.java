/*
 * Click handler for the option dialog's cancel button: it dismisses the dialog it was built with,
 * if there is one, and never calls the builder's listener.
 */
package cmcm.negativescreen.ui.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final OptionDialog.OptionDialogBuilder builder;
    final OptionDialog dialog;

    CancelClickListener(OptionDialog.OptionDialogBuilder optionDialogBuilder, OptionDialog optionDialog) {
        builder = optionDialogBuilder;
        dialog = optionDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
