/*
 * Receives a response body. NewsRequester passes the HTTP 200 body, and its detail requests pass
 * null for any other code.
 */
package com.cmcm.newssdk.onews.model;

public interface ResultCallback
{
    void onResult(final String body);
}
