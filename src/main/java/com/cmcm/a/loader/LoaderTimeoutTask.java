/*
 * Runs when the timer fires and posts LoaderTimeoutCallback to the main thread.
 */
package com.cmcm.a.loader;

final class LoaderTimeoutTask implements Runnable {
	final AdLoader loader;

	LoaderTimeoutTask(AdLoader l) {
		loader = l;
	}

	@Override
	public final void run() {
		com.cmcm.utils.ThreadHelper.runOnMainThread(new LoaderTimeoutCallback(this));
	}
}
