/*
 * Switches an activity's status bar to dark icons through two vendor-specific window APIs, both
 * reached by reflection, and reports success as a boolean. setMiuiDarkStatusBar reads a flag
 * constant from a vendor LayoutParams class and passes it to the window's setExtraFlags.
 * setMeizuDarkStatusBar ORs a hidden constant into the window attributes' meizuFlags field and
 * writes the attributes back.
 */
package cmcm.negativescreen.ui.statusbar;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class ScenarioHelper {
    public static boolean setMiuiDarkStatusBar(Activity activity) {
        boolean result = true;
        Class windowClass = activity.getWindow().getClass();
        try {
            Class layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int i = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            windowClass.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE}).invoke(activity.getWindow(), new Object[]{Integer.valueOf(i), Integer.valueOf(i)});
        } catch (Exception e) {
            // A missing class, field or method, or a failed invoke, is printed and reported as
            // false.
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static boolean setMeizuDarkStatusBar(Activity activity) {
        // A null activity returns false without touching the window.
        if (activity != null) {
            try {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                Field darkIconField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlagsField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                // getDeclaredField can return non-public fields, so access is opened before they
                // are read or written.
                darkIconField.setAccessible(true);
                meizuFlagsField.setAccessible(true);
                int i = meizuFlagsField.getInt(attributes);
                // OR keeps any bits already set in meizuFlags and adds only the dark-icon bit.
                meizuFlagsField.setInt(attributes, darkIconField.getInt(null) | i);
                // Writing the attributes back makes the window apply the changed flags.
                activity.getWindow().setAttributes(attributes);
                return true;
            } catch (Exception e) {
            }
        }
        // Reached for a null activity or for any exception, which is swallowed without logging.
        return false;
    }
}
