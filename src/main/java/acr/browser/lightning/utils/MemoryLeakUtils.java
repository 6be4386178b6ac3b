/*
 * Helpers for cleaning up activities. clearActivityReferences uses reflection to clear
 * InputMethodManager fields that point at a given activity's views. LifecycleAdapter lets a
 * callback override only the lifecycle events it needs.
 */
package acr.browser.lightning.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class MemoryLeakUtils {

    /**
     * Before API 24 the InputMethodManager keeps the last served views, and with them the
     * destroyed activity; this drops those that belong to it.
     */
    public static void clearActivityReferences(Activity activity, Application application) {
        if (Build.VERSION.SDK_INT >= 24) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Only these three private fields are checked. If one is absent on a device,
            // getDeclaredField throws and the names after it in the list are skipped.
            for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Contexts are compared by identity, so a view whose context wraps the activity,
                // rather than being the activity itself, is left in place.
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            }
        } catch (Exception e) {
            // Any reflection failure is only printed, and the caller carries on.
            e.printStackTrace();
        }
    }

    /**
     * Every callback is empty, so a subclass overrides just the events it handles.
     */
    public abstract static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
