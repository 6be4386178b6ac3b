/*
 * Abstract factory whose subclasses supply a NewsRequester.Callback through createUrlBuilder.
 */
package com.cmcm.newssdk.onews.data;

import com.cmcm.newssdk.onews.http.NewsRequester;

public abstract class RequestFactory {
    public abstract NewsRequester.Callback createUrlBuilder();
}
