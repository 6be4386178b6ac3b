/*
 * Runs attachWebView first, then builds a WebViewHelper from the owner's activity, web view and
 * handler, and finally wires the cover image click.
 */
package com.cmcm.newssdk.detail;

final class InitViewRunnable implements Runnable {
    final NewsDetailFragment owner;

    InitViewRunnable(NewsDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.attachWebView();
        this.owner.webViewHelper = new WebViewHelper(this.owner.getActivity(), this.owner.getWebView(), this.owner.handler);
        this.owner.coverImage.setOnClickListener(this.owner.clickListener);
    }
}
