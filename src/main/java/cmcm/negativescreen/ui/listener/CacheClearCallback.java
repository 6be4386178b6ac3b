/*
 * A single no-argument callback, which ConfirmClickListener runs when the dialog's confirm button
 * is tapped.
 */
package cmcm.negativescreen.ui.listener;

public interface CacheClearCallback {
    void onConfirm();
}
