/*
 * Runs a batch of load requests in the background and folds their items into one accumulated
 * result. doInBackground dispatches each request by its runtime type to a loader. Storage queries
 * go through NewsStorage; network loads go through NewsRequester after a connectivity check, and
 * the remote feed loader also writes the response back to storage. After each request,
 * onLoadResult receives that request's own result; after all of them, onLoadFinished receives the
 * accumulated result, which is also returned. A result whose loaded flag is set replaces
 * everything accumulated before it, while other results are appended.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.http.NewsRequester;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsResponse;
import com.cmcm.newssdk.onews.model.ResponseHeader;
import com.cmcm.newssdk.onews.storage.NewsStorage;
import com.cmcm.newssdk.onews.util.NetworkUtils;

import java.util.List;

/**
 * 加载新闻
 */
public class NewsLoadTask extends AsyncLoadTask {
    String lastError = null;

    @Deprecated
    String placeholder = "N/A";
    String scenarioTag = null;
    String channelId = null;

    /**
     * Per-request hook, called right after each request's result is accumulated. The result can be
     * null when the request matched no loader. Empty here so that subclasses can override it.
     */
    protected void onLoadResult(LoadRequest loadRequest, ResultHolder result) {
    }

    /**
     * Called once after all requests, with the accumulated result, before doInBackground returns
     * it; here it only writes separator lines to the log.
     */
    protected void onLoadFinished(AccumulatedResult accumulatedResult) {
        if (Logger.enabled) Logger.logRaw("-----");
        if (Logger.enabled) Logger.logRaw("");

    }

    /**
     * The parameter array must really be a LoadRequest[], because the cast applies to the array
     * itself; an Object[] that holds requests would throw ClassCastException. Requests run one
     * after another in array order. Each is tested against the instanceof chain from top to
     * bottom, so the first matching type decides the loader. A request that matches none leaves
     * result null: it adds nothing to the accumulation but is still passed to onLoadResult.
     */
    @Override
    protected final Object doInBackground(Object[] param) {
        LoadRequest[] loadRequests = (LoadRequest[]) param;

        AccumulatedResult accumulatedResult = new AccumulatedResult();
        final long start = System.currentTimeMillis();
        if (Logger.enabled) Logger.logRaw("doInBackground: " + start);
        for (LoadRequest req : loadRequests) {
            ResultHolder result = null;
            if (req instanceof CacheQuery) {
                if (Logger.enabled) Logger.logRaw("doInBackground: LOAD_CACHED");
                result = loadFromCache((CacheQuery) req);
            } else if (req instanceof RelatedRequest) {
                if (Logger.enabled) Logger.logRaw("doInBackground: LOAD_EUROCUP");
                result = loadEurocup((RelatedRequest) req);
            } else if (req instanceof LoadRemoteRequest) {
                if (Logger.enabled) Logger.logRaw("doInBackground: LOAD_REMOTE");
                result = loadFromRemote((LoadRemoteRequest) req);
                long netend = System.currentTimeMillis();
                // The timestamp measures from the start of the whole batch, so for a later request
                // it includes time spent on earlier ones.
                result.setTimestamp(System.currentTimeMillis() - start);

            } else if (req instanceof ActionRequest) {
                if (Logger.enabled) Logger.logRaw("doInBackground: LOAD_RELATED");
                result = loadRelated((ActionRequest) req);
                result.setTimestamp(System.currentTimeMillis() - start);
            } else if (req instanceof SimpleQuery) {
                if (Logger.enabled) Logger.logRaw("doInBackground: LOAD_CACHED_ALBUM");
                result = loadCacheNewsList((SimpleQuery) req);
            } else if (req instanceof RemoteUrlRequest) {
                if (Logger.enabled) Logger.logRaw("doInBackground: LOAD_ALBUM");
                result = loadNewsList((RemoteUrlRequest) req);
            }

            if (Logger.enabled) Logger.logRaw("doInBackground: result:");
            // A loaded result discards what earlier requests contributed. For example, 10 cached
            // items followed by a remote result of 20 with loaded set leaves 20; with loaded clear
            // it leaves 30.
            if (result != null && result.getItems() != null) {
                if (result.loaded) {
                    accumulatedResult.getItems().clear();
                    accumulatedResult.getItems().addAll(result.getItems());
                } else {
                    accumulatedResult.getItems().addAll(result.getItems());
                }
            }
            if (Logger.enabled)
                Logger.logRaw("doInBackground: onLoadResultInBackground==> size: " + accumulatedResult.getItems().size() + " reset:" + accumulatedResult.loaded);
            onLoadResult(req, result);

        }
        if (Logger.enabled)
            Logger.logRaw("doInBackground: netload end ==>" + (System.currentTimeMillis() - start) + "ms");
        // Elapsed time for the whole batch, covering every request and its onLoadResult call.
        accumulatedResult.setTimestamp(System.currentTimeMillis() - start);
        onLoadFinished(accumulatedResult);
        if (Logger.enabled)
            Logger.logRaw("doInBackground: onLoadFinishedInBackground==>" + (System.currentTimeMillis() - start) + "ms");

        return accumulatedResult;
    }

    /**
     * Returns cached items when the request asks for them and the stored page is non-empty.
     * Otherwise it fetches from the server, optionally stores the response, and records in loaded
     * whether the header asks for a reset. The no-connection and not-expired exits return a fresh
     * LoadResult, so those results carry no scenario.
     */
    private static LoadResult loadFromRemote(LoadRemoteRequest request) {
        long time = 0;
        if (Logger.enabled) time = System.currentTimeMillis();
        LoadResult result = new LoadResult();
        result.setScenario(request.getScenario());
        // cacheStart and cacheLimit select the stored page. Returning that page skips the network
        // entirely, even when there is no connection.
        if (request.useCached) {
            // 优先获取本地缓存
            if (Logger.enabled) Logger.logRaw("[优先获取本地缓存]");
            if (Logger.enabled) Logger.logMessageIndented(String.valueOf(request), 2);
            List<NewsItem> cache = NewsStorage.getInstance().queryNewsAfter(
                    request.getScenario(), request.cacheStart, request.cacheLimit
            );
            // An empty cache page falls through to the network path instead of returning an empty
            // result.
            if (!cache.isEmpty()) {
                result.setItems(cache);
                if (Logger.enabled)
                    Logger.logMessageIndented("* 从缓存中获得 : " + cache.size(), 2);
                if (Logger.enabled)
                    Logger.logRaw("doInBackground: LOAD_REMOTE ConsumeCachedFirst->" + (System.currentTimeMillis() - time) + "ms");
                return result;
            } else
                if (Logger.enabled) Logger.logRaw("#缓存用尽#");
        }
        boolean hasNetwork = NetworkUtils.isWifiOrMobileConnected(
                NewsSdk.INSTAMCE.getContext()
        );
        if (Logger.enabled) Logger.logRaw("[从服务端获取新闻] 网络: " + hasNetwork);
        // Without a connection the result holds no items and the LOAD_FAILED_NO_CONNECTION state,
        // so isFailed reports true.
        if (!hasNetwork) {
            if (Logger.enabled) Logger.logRaw("#再见,没有网络#");
            result = new LoadResult();
            result.loadState = LoadResult.LOAD_FAILED_NO_CONNECTION;
        } else {
            ResponseHeader meta = NewsStorage.getInstance().queryHeader(request.getScenario());
            // On a first load with an unexpired stored header, the request ends with
            // LOAD_FAILED_NOT_EXPIRED unless preferCache is set; with preferCache, updateLoad is
            // called and the fetch goes ahead. Without a stored header this check is skipped.
            if (request.isFirstLoad()
                    && (meta != null && !meta.isExpired())) {
                // 没有过期，从头加载的情况，不新闻拉。
                if (Logger.enabled) Logger.logRaw("#TTL没过期: ");
                if (!request.preferCache) {
                    result = new LoadResult();
                    result.loadState = LoadResult.LOAD_FAILED_NOT_EXPIRED;
                    return result;
                } else {
                    request.updateLoad();
                }
            }

            // The offset from the stored header is copied onto the outgoing request; with no
            // stored header the request keeps whatever offset it already had.
            if (meta != null) {
                String offset = meta.getOffset();
                request.request.setOffset(offset);
            }

            if (Logger.enabled) Logger.logMessageIndented(String.valueOf(request), 2);
            // The response is dereferenced below without a null check, so the requester's load
            // must return a response.
            ONewsResponse response = NewsRequester.getInstance().load(
                    request.getScenario(), request.getRequest(), request.offline
            );
            if (Logger.enabled)
                Logger.logRaw("doInBackground: LOAD_REMOTE requestNews NET->" + (System.currentTimeMillis() - time) + "ms");
            // Non-first loads overwrite the header's reset value with "0". That value feeds the
            // loaded flag set below, and so decides whether doInBackground replaces or appends.
            if (!request.isFirstLoad()) {
                response.getHeader().setReset("0");
            }
            request.isFirstLoad();
            // 加载，插入
            if (request.insertBefore) {
                try {
                    if (request.getForceRefresh()) {
                        NewsStorage.getInstance().insertNewsAsync(
                                response, request
                        );
                        if (Logger.enabled)
                            Logger.logRaw("doInBackground: LOAD_REMOTE AsynSaveCache->" + (System.currentTimeMillis() - time) + "ms");
                    } else {
                        NewsStorage.getInstance().insertNewsAtPosition(
                                response, request
                        );
                        if (Logger.enabled)
                            Logger.logRaw("doInBackground: LOAD_REMOTE SaveCache->" + (System.currentTimeMillis() - time) + "ms");
                    }
                } catch (Exception e) {
                    Logger.logStackTrace(e.getStackTrace());
                }
            }
            result.setNewsResponse(response);
            // loaded mirrors the header's reset flag, which doInBackground uses to decide whether
            // to clear the accumulated list.
            result.loaded = response.getHeader().isReset();
            if (Logger.enabled)
                Logger.logRaw("doInBackground: LOAD_REMOTE-> " + (System.currentTimeMillis() - time) + "ms");
            if (Logger.enabled) Logger.logMessageIndented(String.valueOf(result), 2);
        }
        return result;
    }

    /**
     * Reads one page of stored items, starting at start and holding up to count items, plus the
     * stored sticky items, then places at most one unexpired sticky item in front through
     * mergeCachedAndRemote. It reads only storage, so it runs without a connectivity check.
     */
    public static CacheQueryResult loadFromCache(CacheQuery query) {
        long time = 0;
        if (Logger.enabled) Logger.logRaw("[从缓存获取新闻]");
        if (Logger.enabled) Logger.logMessageIndented(String.valueOf(query), 2);
        if (Logger.enabled) time = System.currentTimeMillis();
        // 从数据库中获取新闻
        List<NewsItem> cached = NewsStorage.getInstance().queryNewsAfter(
                query.getScenario(), query.start, query.count
        );
        // 从数据库中获取置顶新闻
        List<NewsItem> topNews = NewsStorage.getInstance().queryStickyNews(
                query.getScenario()
        );
        CacheQueryResult result = CacheQueryResult.mergeCachedAndRemote(
                cached, topNews
        );
        result.setScenario(query.getScenario());
        if (Logger.enabled) Logger.logMessageIndented(String.valueOf(result), 2);

        // 更新元信息
        ResponseHeader meta = NewsStorage.getInstance().queryHeader(
                query.getScenario()
        );
        // The flag takes the header's expired state, so an expired header makes getFromCache()
        // return true; with no stored header it keeps its default of false.
        if (meta != null)
            result.setFromCache(meta.isExpired());
        if (Logger.enabled)
            Logger.logRaw("doInBackground: LOAD_CACHED-> " + (System.currentTimeMillis() - time) + "ms");
        return result;
    }

    /**
     * Fetches with the request's request field through the two-argument load and copies the
     * response header into the result's meta. Nothing is written to storage.
     */
    private LoadResult loadRelated(ActionRequest request) {
        long time = 0;
        if (Logger.enabled) time = System.currentTimeMillis();
        LoadResult result = new LoadResult();
        result.setScenario(request.getScenario());
        boolean hasNetwork = NetworkUtils.isWifiOrMobileConnected(
                NewsSdk.INSTAMCE.getContext()
        );
        if (Logger.enabled) Logger.logRaw("[从服务端获取新闻] 网络: " + hasNetwork);
        if (!hasNetwork) {
            if (Logger.enabled) Logger.logRaw("#再见,没有网络#");
            result = new LoadResult();
            result.loadState = LoadResult.LOAD_FAILED_NO_CONNECTION;
        } else {
            Logger.logRaw("[LOAD_RELATED] : " + request.request);
            ONewsResponse response = NewsRequester.getInstance().load(
                    request.getScenario(), request.request
            );
            result.setNewsResponse(response);
            result.setMeta(response.getHeader());
            if (Logger.enabled) Logger.logMessageIndented(String.valueOf(result), 2);
            if (Logger.enabled)
                Logger.logRaw("doInBackground: LOAD_RELATED ->" + (System.currentTimeMillis() - time) + "ms");
        }
        return result;
    }

    /**
     * Reads the stored children of the query key and passes null as the remote list, so no sticky
     * item is prepended and the result holds only the cached items in the order storage returned
     * them.
     */
    private CacheQueryResult loadCacheNewsList(SimpleQuery query) {
        long time = 0;
        if (Logger.enabled) time = System.currentTimeMillis();
        if (Logger.enabled) Logger.logRaw("[从缓存获取新闻]");
        if (Logger.enabled) Logger.logMessageIndented(String.valueOf(query), 2);
        List<NewsItem> cached = NewsStorage.getInstance().queryChildNews(
                query.getScenario(), query.getQueryKey()
        );
        CacheQueryResult result = CacheQueryResult.mergeCachedAndRemote(
                cached, null
        );
        result.setScenario(query.getScenario());
        if (Logger.enabled) Logger.logMessageIndented(String.valueOf(result), 2);
        if (Logger.enabled)
            Logger.logRaw("doInBackground: LOAD_CACHE_ALBUM ->" + (System.currentTimeMillis() - time) + "ms");

        return result;
    }

    /**
     * Requires a connection even though it reads storage first, because the cached children only
     * supply a timestamp for the fetch.
     */
    private LoadResult loadNewsList(RemoteUrlRequest request) {
        long time = 0;
        if (Logger.enabled) time = System.currentTimeMillis();
        LoadResult result = new LoadResult();
        result.setScenario(request.getScenario());
        boolean hasNetwork = NetworkUtils.isWifiOrMobileConnected(
                NewsSdk.INSTAMCE.getContext()
        );
        if (Logger.enabled) Logger.logRaw("[从服务端获取新闻] 网络: " + hasNetwork);
        if (!hasNetwork) {
            if (Logger.enabled) Logger.logRaw("#再见,没有网络#");
            result = new LoadResult();
            result.loadState = LoadResult.LOAD_FAILED_NO_CONNECTION;
        } else {
            List<NewsItem> cache = NewsStorage.getInstance().queryChildNews(
                    request.getScenario(), request.getUrl()
            );
            // The first cached child's last-update time replaces the request's url, and "0" is
            // used when nothing is cached. From here on getUrl returns this value, which is also
            // the key that replaceNews receives below.
            if (cache != null && !cache.isEmpty()) {
                request.setUrl(cache.get(0).getLastUpdateTime());
            } else {
                request.setUrl("0");
            }
            ONewsResponse response = NewsRequester.getInstance().load(
                    request.getScenario(), request.request
            );
            // When useCache is set, the response replaces the stored news: asynchronously if
            // forceRefresh is set, otherwise before this method returns. Unlike in loadFromRemote,
            // exceptions here are not caught.
            if (request.useCache) {
                if (request.getForceRefresh()) {
                    NewsStorage.getInstance().replaceNewsAsync(
                            response, request.getUrl()
                    );
                } else {
                    NewsStorage.getInstance().replaceNews(
                            response, request.getUrl()
                    );
                }
            }
            result.setNewsResponse(response);
            if (Logger.enabled) Logger.logMessageIndented(String.valueOf(result), 2);
            if (Logger.enabled)
                Logger.logRaw("doInBackground: LOAD_ALBUM ->" + (System.currentTimeMillis() - time) + "ms");
        }
        return result;
    }

    /**
     * Works like loadRelated, but reads the request through getRequest and calls the
     * three-argument load with true as its last argument.
     */
    private LoadResult loadEurocup(RelatedRequest req) {
        long time = 0;
        if (Logger.enabled) time = System.currentTimeMillis();
        LoadResult result = new LoadResult();
        result.setScenario(req.getScenario());
        boolean hasNetwork = NetworkUtils.isWifiOrMobileConnected(
                NewsSdk.INSTAMCE.getContext()
        );
        if (Logger.enabled) Logger.logRaw("[从服务端获取新闻] 网络: " + hasNetwork);
        if (!hasNetwork) {
            if (Logger.enabled) Logger.logRaw("#再见,没有网络#");
            result = new LoadResult();
            result.loadState = LoadResult.LOAD_FAILED_NO_CONNECTION;
        } else {
            ONewsResponse response = NewsRequester.getInstance().load(
                    req.getScenario(), req.getRequest(), true
            );
            result.setNewsResponse(response);
            result.setMeta(response.getHeader());
            if (Logger.enabled) Logger.logMessageIndented(String.valueOf(result), 2);
            if (Logger.enabled)
                Logger.logRaw("doInBackground: LOAD_EUROPCUP ->" + (System.currentTimeMillis() - time) + "ms");
        }
        return result;
    }


    @Override
    public String toString() {
        return super.toString();
    }
}
