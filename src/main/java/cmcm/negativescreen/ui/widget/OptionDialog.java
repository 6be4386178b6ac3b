/*
 * Builds a two-button confirmation dialog from a layout resource. The builder inflates the layout
 * and attaches the cancel and confirm text views to listeners that hold both the builder and the
 * new dialog. Confirm runs the builder's callback and then dismisses; cancel only dismisses. Each
 * build call creates a fresh dialog and overwrites the builder's stored button references, and the
 * callback field is shared by every dialog built from the same builder.
 */
package cmcm.negativescreen.ui.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cmcm.negativescreen.ui.listener.CacheClearCallback;

import com.trandsstudio.browser6g.fast.speed.R;

public final class OptionDialog extends Dialog {
    public OptionDialog(Context context) {
        super(context, R.style.Sdk_Dialog);
    }

    public static final class OptionDialogBuilder {
        private Context context;
        /**
         * Package-private so ConfirmClickListener can read it. When it is null, confirm just
         * closes the dialog.
         */
        CacheClearCallback listener;
        private TextView confirmButton;
        private TextView cancelButton;

        public OptionDialogBuilder(Context context) {
            this.context = context;
        }
        @SuppressLint("Override")
        public final OptionDialog build() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            OptionDialog dialog = new OptionDialog(context);
            // Inflated with no parent, so the layout params given below are the ones that apply.
            View rootView = layoutInflater.inflate(R.layout.onews__dialog_clean_cache, null);
            dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            // The layout must define btn_cancel and btn_confirm as TextViews, or the cast or the
            // setOnClickListener call fails.
            cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new CancelClickListener(this, dialog));
            confirmButton = (TextView) rootView.findViewById(R.id.btn_confirm);
            confirmButton.setOnClickListener(new ConfirmClickListener(this, dialog));
            dialog.setContentView(rootView);
            return dialog;
        }

        public final void setListener(CacheClearCallback cacheClearCallback) {
            listener = cacheClearCallback;
        }
    }
}
