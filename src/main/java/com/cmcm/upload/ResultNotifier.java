/*
 * Runnable that hands a stored success flag to the holder's callback on whichever thread runs it.
 */
package com.cmcm.upload;

// scheduled task to invoke the upload callback
final class ResultNotifier implements Runnable {
    final UploadHolder holder;
    final boolean success;

    ResultNotifier(final UploadHolder holder, final boolean success) {
        this.holder = holder;
        this.success = success;
    }

    @Override
    public final void run() {
        this.holder.callback.onResult(this.success);
    }
}
