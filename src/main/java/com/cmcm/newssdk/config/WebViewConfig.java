package com.cmcm.newssdk.config;

/**
 * A host app's hooks into the detail WebView: each returns true when the host handled the event.
 */
public interface WebViewConfig {
    boolean handleFormResubmission();

    boolean handleClientCertRequest();

    boolean handleReceivedError();

    boolean handleHttpAuthRequest();

    boolean handleLoginRequest();

    boolean handleSslError();

    /**
     * Returning true reports that the host app has already handled this url load itself.
     */
    boolean handleUrlLoading();

    boolean handleJsAlert();

    boolean handleJsConfirm();

    boolean handleJsPrompt();

    boolean handleProgressChanged();
}
