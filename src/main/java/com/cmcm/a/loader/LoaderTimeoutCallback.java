/*
 * Handles a loader's 8-second timeout on the main thread as a final failure, then reports timeout
 * event "5".
 */
package com.cmcm.a.loader;

final class LoaderTimeoutCallback implements Runnable {

	private final LoaderTimeoutTask parent;

	LoaderTimeoutCallback(LoaderTimeoutTask loaderTimeoutTask) {
		this.parent = loaderTimeoutTask;
	}

	@Override
	public final void run() {
		new StringBuilder().append(this.parent.loader.getAdTypeName()).append(" 8s no callback timeout");
		// With none pending, onAdError fails instead of retrying.
		parent.loader.pendingRequests = 0;
		// 按加载失败处理，并上报超时
		parent.loader.onAdError("8 timeout");
		parent.loader.reportEvent("5", "8 timeout", "" + (System.currentTimeMillis() - parent.loader.requestStartTime));
	}
}
