/*
 * Click handler for the option dialog's confirm button: it runs the builder's callback and then
 * dismisses the dialog.
 */
package cmcm.negativescreen.ui.widget;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    final OptionDialog.OptionDialogBuilder builder;
    final OptionDialog dialog;

    ConfirmClickListener(OptionDialog.OptionDialogBuilder optionDialogBuilder, OptionDialog optionDialog) {
        builder = optionDialogBuilder;
        dialog = optionDialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog != null) {
            // The listener field is read at click time, so setListener still takes effect if
            // called after build. A null listener only dismisses, and a null dialog skips both
            // steps.
            if (builder.listener != null) {
                builder.listener.onConfirm();
            }
            dialog.dismiss();
        }
    }
}
