/*
 * Chrome client for DetailPageView. It lets the SDK's web-view config take over JavaScript dialogs
 * and maps raw page-load progress onto the progress bar. Progress is tracked in the owner's shared
 * ProgressState, and reaching 60 cancels the owner's pending load timeout. When the bar reaches
 * 100, a what-0 message posted 100 ms later hides it.
 */
package com.cmcm.newssdk.ui.view.detailnativeview;

import android.os.Message;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DetailWebChromeClient
        extends WebChromeClient {
    final DetailPageView owner;

    DetailWebChromeClient(DetailPageView owner) {
        this.owner = owner;
    }

    /**
     * True when the interceptor handles the dialog, which is then closed. Otherwise the default
     * WebChromeClient result is returned.
     */
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (owner.interceptor != null && owner.interceptor.handleJsAlert()) {
            result.confirm();
            return true;
        }
        return super.onJsAlert(view, url, message, result);
    }

    /**
     * A handled confirm or prompt is answered with cancel, unlike a handled alert, so the page
     * receives a negative or empty answer.
     */
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (owner.interceptor != null && owner.interceptor.handleJsConfirm()) {
            result.cancel();
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (owner.interceptor != null && owner.interceptor.handleJsPrompt()) {
            result.cancel();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // From 60 on, the what-1 timeout armed by loadUrl or by a navigation is dropped.
        if (newProgress >= 60) {
            owner.handler.removeMessages(1); // timeout for loading
        }
        // Map the reported load progress to the progress shown in the bar
        int displayed = 40;
        // Only a rise above the highest raw progress seen so far changes anything, so repeated or
        // lower reports leave the bar alone.
        if (owner.progress.progress < newProgress) {
            owner.progress.progress = newProgress;

            if (newProgress < 0) {
                displayed = -1;
            } else {
                if (newProgress < 100) {
                    int progress;

                    // Up to 33 the value is stretched by 1.2, so 25 shows 30. Since 33 maps to 39,
                    // the fallback of 40 is not used in this range.
                    if (newProgress <= 33) {
                        progress = (int) (newProgress * 1.2f);
                        if (progress <= 40) {
                            displayed = progress;
                        }
                    } else if (33 < newProgress && newProgress <= 50) {
                        // Keep phase progress not changed
                        displayed = newProgress;
                    } else {
                        // Above 50 the value is stretched by 1.1, so 70 shows 77, and anything
                        // from 91 up reaches 100 after the clamp below.
                        progress = (int) (newProgress * 1.1f);
                        displayed = progress;
                    }
                } else {
                    displayed = newProgress;
                }
                if (displayed > 100) {
                    displayed = 100;
                }
                if (owner.progress.displayedProgress > displayed) {
                    displayed = owner.progress.displayedProgress; // prevent progress rewind
                } else {
                    owner.progress.displayedProgress = displayed;
                }
            }

            if (displayed >= 0) {
                owner.progressBar.setProgress(displayed);
                // finish also sets raw progress to 100, so every later report fails the rise check
                // above and leaves the bar hidden.
                if (displayed >= 100) {
                    Message message = new Message();
                    message.what = 0;
                    owner.handler.sendMessageDelayed(message, 100L);
                    owner.progress.finish();
                } else if (!owner.progress.complete) {
                    owner.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
        if (owner.interceptor != null && owner.interceptor.handleProgressChanged()) {
        }
    }
}
