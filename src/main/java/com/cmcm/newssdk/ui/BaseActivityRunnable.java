/*
 * Runnable that keeps a reference to the NewsBaseActivity given at construction.
 */
package com.cmcm.newssdk.ui;

final class BaseActivityRunnable implements Runnable {
    final NewsBaseActivity activity;

    BaseActivityRunnable(NewsBaseActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void run() {
    }
}
