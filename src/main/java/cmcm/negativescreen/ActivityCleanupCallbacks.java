/*
 * Activity lifecycle hooks registered by MainApplication: each destroyed activity has its
 * references cleared against the application, and resume and pause are relayed to ContextUtils.
 */
package cmcm.negativescreen;

import acr.browser.lightning.utils.MemoryLeakUtils;

import android.app.Activity;

import com.cmcm.c.a.common.ContextUtils;

final class ActivityCleanupCallbacks extends MemoryLeakUtils.LifecycleAdapter {
    final MainApplication application;

    ActivityCleanupCallbacks(MainApplication application) {
        this.application = application;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        String tag = MainApplication.TAG;
        MemoryLeakUtils.clearActivityReferences(activity,application);

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        ContextUtils.onResume();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ContextUtils.onPause();
    }
}
