/*
 * Loads news detail for each DetailRequest on a background pool thread and takes one of three
 * paths per request. Remote mode sends the ids straight to the server. Offline mode first reads a
 * page of stored items, adds their ids, fetches detail, writes it back and preloads images. Any
 * other mode returns the stored item when it already has a body and otherwise fetches it and
 * writes it to storage. Each LoadResult is added to one AccumulatedResult and passed to onResult.
 */
package com.cmcm.newssdk.onews.loader;

import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.bitmapcache.ImageManager;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.event.TaskDispatcher;
import com.cmcm.newssdk.onews.http.NewsRequester;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsResponse;
import com.cmcm.newssdk.onews.storage.NewsStorage;
import com.cmcm.newssdk.onews.util.NetworkUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class NewsDetailLoader extends AsyncLoadTask<DetailRequest, Void, AccumulatedResult> {

    public NewsDetailLoader() {
        super();

        if (Logger.enabled) new StringBuilder("ONewsDetailLoader").append(hashCode()).append("new instance");
    }

    /**
     * For each item it preloads the head image, the first entry of the images JSON array and every
     * entry of the body-images array. A field that fails to parse is printed and skipped without
     * stopping the other items.
     */
    private static void preloadBodyImages(ONewsResponse newsResponse) {
        if (newsResponse == null) {
            return;
        }
        List<NewsItem> items = newsResponse.getItems();
        if (items == null || items.isEmpty()) {
            return;
        }

        for (NewsItem item : items) {
            String images = item.getImages();
            String bodyImages = item.getBodyImages();
            String headImg = item.getHeadImage();
            String newsId = item.getContentId();

            if (!TextUtils.isEmpty(headImg)) {
                cacheImage(headImg, newsId);
            }
            if (!TextUtils.isEmpty(images)) {
                try {
                    JSONArray array = new JSONArray(images);
                    if (array.length() > 0) {
                        cacheImage(array.get(0).toString(), newsId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(bodyImages)) {
                try {
                    JSONArray array = new JSONArray(bodyImages);

                    for (int i = 0; i < array.length(); i++) {
                        cacheImage(array.get(i).toString(), newsId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                if (Logger.enabled) {
                    String.format("新闻id %s， bodyimages 没有数据", newsId);
                    Logger.logLine();
                }
            }
        }
    }

    /**
     * Hands the URL to the shared ImageManager for preloading; the formatted text is only built
     * when logging is enabled.
     */
    private static void cacheImage(String imgUrl, String newsId) {
        if (Logger.enabled) {
            String.format("新闻id %s，图片链接 %s", newsId, imgUrl);
            Logger.logLine();
        }
        ImageManager.getInstance().preload(imgUrl);
    }

    @Override
    protected final AccumulatedResult doInBackground(final DetailRequest... params) {
        long startTime = System.currentTimeMillis();
        final AccumulatedResult accumulatedResult = new AccumulatedResult();

        // Requests are handled in order, and each one adds exactly one LoadResult.
        for (final DetailRequest request : params) {
            if (request.isRemoteMode()) {
                if (Logger.enabled)
                    new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" LOAD_REMOTE_DETAIL_GCM");

                LoadResult detailResult;
                ONewsResponse newsResponse;
                // With no Wi-Fi or mobile connection the result gets load state 3 and no network
                // request is made.
                if (!NetworkUtils.isWifiOrMobileConnected(NewsSdk.INSTAMCE.getContext())) {
                    detailResult = new LoadResult();
                    // no network connection
                    detailResult.loadState = 3;
                } else {
                    long requestTime = System.currentTimeMillis();
                    List<String> list = request.getIds();

                    // An empty id list yields a null response instead of a request.
                    if (list == null || list.isEmpty()) {
                        newsResponse = null;
                    } else {
                        // Ids are joined with commas, so ["a", "b"] becomes "a,b".
                        newsResponse = NewsRequester.getInstance().requestDetail(TextUtils.join(",", list), request.getScenario());
                    }
                    if (Logger.enabled)
                        Logger.logRaw(newsResponse != null ? newsResponse.toString() : "");

                    detailResult = new LoadResult();
                    detailResult.setNewsResponse(newsResponse);
                    requestTime = System.currentTimeMillis() - requestTime;
                    if (Logger.enabled)
                        new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" LOAD_REMOTE_DETAIL_GCM end");
                }
                accumulatedResult.appendResult(detailResult);
                onResult(detailResult);
            } else if (request.isOfflineMode()) {
                if (Logger.enabled)
                    new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" LOAD_REMOTE_DETAIL_OFFLINE");
                LoadResult detailResult;
                ONewsResponse newsResponse;
                if (!NetworkUtils.isWifiOrMobileConnected(NewsSdk.INSTAMCE.getContext())) {
                    detailResult = new LoadResult();
                    // no network connection
                    detailResult.loadState = 3;
                } else {
                    long requestTime = System.currentTimeMillis();
                    // The stored page is capped by the request's limit, and its ids are appended
                    // to any ids the request already holds.
                    List<NewsItem> newsItemList = NewsStorage.getInstance().queryNewsPage(request.getScenario(), request.getLimit());
                    request.addNewsItems(newsItemList);
                    List<String> list = request.getIds();
                    if (list == null || list.isEmpty()) {
                        newsResponse = null;
                    } else {
                        newsResponse = NewsRequester.getInstance().requestDetail(TextUtils.join(",", list), request.getScenario());
                        // The response is written back, reported and its images preloaded only
                        // when the request has no further pages.
                        if (!request.getHasMore()) {
                            NewsStorage.getInstance().updateNews(newsResponse);
                            TaskDispatcher.reportScenario(request.getScenario(), newsResponse.getItems());
                            preloadBodyImages(newsResponse);
                        }
                    }
                    if (Logger.enabled)
                        Logger.logRaw(newsResponse != null ? newsResponse.toString() : "");

                    detailResult = new LoadResult();
                    detailResult.setNewsResponse(newsResponse);
                    requestTime = System.currentTimeMillis() - requestTime;
                    if (Logger.enabled)
                        new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" LOAD_REMOTE_DETAIL_OFFLINE end");
                }
                accumulatedResult.appendResult(detailResult);
                onResult(detailResult);
            } else {
                List<NewsItem> fromCache = null;
                ONewsResponse newsResponse = null;
                if (Logger.enabled)
                    new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" query_Specific_ONEWS");
                // Only the first id is looked up, so this path needs at least one id in the
                // request.
                fromCache = NewsStorage.getInstance().queryNewsById(request.getScenario(), request.getIds().get(0));
                if (Logger.enabled)
                    new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" query_Specific_ONEWS end");
                // A stored row counts as a hit only when it has a non-empty body; otherwise the
                // detail is fetched from the network.
                if (fromCache.size() > 0 && !TextUtils.isEmpty(fromCache.get(0).getBody())) {
                    ONewsResponse res = new ONewsResponse();
                    // A cache hit is wrapped in a response marked successful, so callers can
                    // handle it like a network result.
                    res.getHeader().markSuccess();
                    res.setItems(fromCache);
                    final LoadResult cachedResult = new LoadResult();
                    cachedResult.setScenario(request.getScenario());
                    cachedResult.setNewsResponse(res);

                    accumulatedResult.appendResult(cachedResult);
                    onResult(cachedResult);
                } else {
                    if (Logger.enabled)
                        new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" LOAD_REMOTE_DETAIL");

                    LoadResult detailResult;
                    if (!NetworkUtils.isWifiOrMobileConnected(NewsSdk.INSTAMCE.getContext())) {
                        detailResult = new LoadResult();
                        // no network connection
                        detailResult.loadState = 3;
                    } else {
                        long requestTime = System.currentTimeMillis();
                        List<String> list = request.getIds();


                        if (list == null || list.isEmpty()) {
                            newsResponse = null;
                        } else {
                            newsResponse = NewsRequester.getInstance().requestDetail(request);
                            // On a forced refresh the database write is deferred, and the response
                            // is used right away.
                            if (request.getForceRefresh())
                                NewsStorage.getInstance().updateNewsAsync(newsResponse); // 强制刷新的稍后更新数据库
                            else
                                NewsStorage.getInstance().updateNews(newsResponse);

                            TaskDispatcher.reportScenario(request.getScenario(), newsResponse.getItems());
                        }

                        if (Logger.enabled)
                            Logger.logRaw(newsResponse != null ? newsResponse.toString() : "");

                        detailResult = new LoadResult();
                        detailResult.setNewsResponse(newsResponse);
                        requestTime = System.currentTimeMillis() - requestTime;
                        if (Logger.enabled)
                            new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" LOAD_REMOTE_DETAIL end");
                    }
                    accumulatedResult.appendResult(detailResult);
                    onResult(detailResult);
                }
            }
        }

        if (Logger.enabled)
            new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" netload end-> ")
                    .append(System.currentTimeMillis() - startTime).append("ms");
        if (Logger.enabled)
            new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" onLoadFinishedInBackground");
        if (Logger.enabled) Logger.logRaw(" * FINISCHED    : ");
        if (Logger.enabled)
            new StringBuilder("ONewsDetailLoader").append(hashCode()).append(" onLoadFinishedInBackground end-> ")
                    .append(System.currentTimeMillis() - startTime).append("ms");
        // The timestamp holds the elapsed time in milliseconds, not the time of day.
        accumulatedResult.setTimestamp(System.currentTimeMillis() - startTime);
        return null;
    }

    /**
     * Hook called on the worker thread once per request, after its result has been added to the
     * accumulated result; by default it only logs.
     */
    protected void onResult(LoadResult detailResult) {
        if (Logger.enabled) Logger.logRaw(" * DONE         : " + detailResult);
    }

}
