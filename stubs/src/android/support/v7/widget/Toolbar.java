package android.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for appcompat-v7's Toolbar, which the build leaves out (not in the offline repository):
 * typekit's view factory checks every inflated view against this class.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }
}
