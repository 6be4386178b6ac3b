/*
 * Screen metrics, dp conversion, layout-parameter edits and a right-to-left check. Metrics are
 * read from the NewsSdk context. Edits write into the view's existing LayoutParams and reassign
 * them with setLayoutParams, so the view requests a new layout. -3 serves as a keep-current value
 * for widths, heights and left margins.
 */
package com.cmcm.newssdk.state;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cmcm.newssdk.NewsSdk;

import java.util.Locale;

public final class LayoutUtils {
    public static int getScreenWidth() {
        DisplayMetrics dm = NewsSdk.INSTAMCE.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int dpToPx(int dp) {
        // applyDimension returns a float that the cast truncates, e.g. 3 dp at density 1.5 gives
        // 4.5, which becomes 4.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, NewsSdk.INSTAMCE.getContext().getResources().getDisplayMetrics());
        return px;
    }

    public static void setMarginLeft(View target, int l) {
        if (null != target) {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            if (null != lp) {
                // Relative, Linear and Frame params all extend MarginLayoutParams, so they share
                // applyMarginLeft. Any other params type, a null view or null params leaves the
                // view untouched.
                if (lp instanceof RelativeLayout.LayoutParams) {
                    applyMarginLeft(target, (RelativeLayout.LayoutParams) lp, l);
                } else if (lp instanceof LinearLayout.LayoutParams) {
                    applyMarginLeft(target, (LinearLayout.LayoutParams) lp, l);
                } else if (lp instanceof FrameLayout.LayoutParams) {
                    applyMarginLeft(target, (FrameLayout.LayoutParams) lp, l);
                }
            }
        }
    }

    // -3 leaves the current value unchanged
    public static void setViewSize(View target, int w, int h) {
        if (null != target) {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            if (null != lp) {
                if (-3 != w)
                    lp.width = w;
                if (-3 != h)
                    lp.height = h;
                // Reassigning the params, even when both sizes were -3, still requests a layout
                // pass.
                target.setLayoutParams(lp);
            }
        }
    }

    private static void applyMarginLeft(View target, ViewGroup.MarginLayoutParams params, int l) {
        if (null != target) {
            if (-3 != l)
                params.leftMargin = l;
            target.setLayoutParams(params);
        }
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = NewsSdk.INSTAMCE.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isRtlLayout() {
        // Tests the first character of the default locale's display name, written in that locale.
        // For example, an Arabic locale's name starts with an Arabic letter and gives true, while
        // "English (United States)" starts with a left-to-right 'E' and gives false.
        String language = Locale.getDefault().getDisplayName();
        byte direction = Character.getDirectionality(language.charAt(0));
        return direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
    }
}
