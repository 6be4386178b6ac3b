/*
 * A Switch with one extra call, setCheckedImmediately, which follows setChecked with
 * jumpDrawablesToCurrentState so the drawables show the new state at once.
 */
package cmcm.negativescreen.ui.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // sets the state without the thumb animation
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
