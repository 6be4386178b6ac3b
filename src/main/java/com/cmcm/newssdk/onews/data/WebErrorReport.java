package com.cmcm.newssdk.onews.data;

import com.cmcm.newssdk.onews.model.NewsItem;

/**
 * State of a web page that failed to load: the news, its url and progress, the network, the
 * device environment and the WebView's error.
 */
public class WebErrorReport {
    public NewsItem news;
    public String url;
    /**
     * Load progress at the moment of failure, as the WebView reports it, from 0 to 100.
     */
    public int progress;
    public String networkState;
    public String environment;
    public int errorCode;
    public String description;
}
