/*
 * Runs news API GET requests and hands each body to an ONewsResponse through its onResult handler.
 * The two static requestDetail overloads fill a RequestParams with scenario, channel and content
 * ids, and then request the built URL through HttpGetHelper. The load methods go through doHttpGet
 * instead. The singleton holds a callback from the SDK data source that doHttpGet only uses to
 * decide which log line to write. A Stopwatch is started around each detail request.
 */
package com.cmcm.newssdk.onews.http;

import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.RequestFactory;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.loader.DetailRequest;
import com.cmcm.newssdk.onews.model.ONewsResponse;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ResultCallback;
import com.cmcm.newssdk.onews.network.NetworkType;
import com.cmcm.newssdk.onews.timing.Stopwatch;

public class NewsRequester
{
    /**
     * Lazily created single instance; getInstance is the only place it is assigned.
     */
    private static NewsRequester instance = null;
    /**
     * Taken from the data source's createUrlBuilder when the instance is built, and stays null if
     * the SDK has no data source. In this class it only decides whether doHttpGet writes its
     * callback log lines.
     */
    private Callback callback = null;

    private NewsRequester() {
        final RequestFactory dataSource = NewsSdk.INSTAMCE.getDataSource();
        if (dataSource != null) {
            this.callback = dataSource.createUrlBuilder();
        }
    }

    /**
     * Re-checks under the class lock, so threads that both saw null do not each construct an
     * instance.
     */
    public static NewsRequester getInstance() {
        if (NewsRequester.instance == null) {
            synchronized (NewsRequester.class) {
                if (NewsRequester.instance == null) {
                    NewsRequester.instance = new NewsRequester();
                }
            }
        }
        return NewsRequester.instance;
    }

    /**
     * Fetches details for the request's ids in one GET. Cached requests use the detail path plus a
     * detail_type taken from the board name, and the rest use the basic path. The returned
     * response always carries the scenario. Its result handler runs with the body on HTTP 200 and
     * with null on any other code. It does not run at all when the request throws.
     */
    public static ONewsResponse requestDetail(final DetailRequest detailRequest) {
        Exception ex = null;
        final ONewsScenario scenario = detailRequest.getScenario();
        // The ids are sent as one comma-joined value; for example, ids a1 and b2 become
        // contentid=a1,b2.
        final String join = TextUtils.join(",", detailRequest.getIds());
        final RequestParams basic;
        if (detailRequest.isCached()) {
            basic = RequestParams.createDetail();
            basic.setDetailType(detailRequest.getBoardName());
        }
        else {
            basic = RequestParams.createBasic();
        }
        basic.setScenario(scenario.getHexId());
        basic.setCtype(scenario.getChannel());
        basic.setContentId(join);
        final ONewsResponse response = new ONewsResponse();
        response.setScenario(scenario);
        response.resetCacheFlag();
        final Stopwatch stopwatch = new Stopwatch("requestNewsDetail");
        stopwatch.start();
        // b records failure. It is set for a non-200 code and for any exception, and it picks
        // which branch runs after the request.
        boolean b = false;
        try {
            // The URL is built from every parameter set above, so all setters have to run before
            // this line.
            final HttpConnection httpGetRequest = HttpGetHelper.createGetRequest(basic.buildUrl());
            String rawResponse;
            if (httpGetRequest.getCode() == 200) {
                rawResponse = httpGetRequest.getBody();
            }
            else {
                b = true;
                rawResponse = null;
            }
            // Keep-JSON and the raw body are set before onResult runs. The raw text is stored only
            // for cached requests, and it is null after a non-200 code.
            response.setKeepJson(detailRequest.isCached());
            if (detailRequest.isCached()) {
                response.setRawResponse(rawResponse);
            }
            response.onResult(rawResponse);
        }
        catch (Exception ex2) {
            ex = ex2;
            ex.printStackTrace();
            b = true;
        }
        // the results of the calls below are discarded
        if (b) {
            if (NewsSdk.INSTAMCE.getDataSource() != null) {
                NewsSdk.INSTAMCE.getDataSource();
                basic.buildPathUrl();
                stopwatch.stop();
                if (ex != null) {
                    ex.getMessage();
                }
                NewsSdk.INSTAMCE.getHelper();
                NetworkType.getNetworkName(NewsSdk.INSTAMCE.getContext());
                if (NewsSdk.INSTAMCE.getDataSource().createUrlBuilder() != null) {
                    NewsSdk.INSTAMCE.getDataSource();
                }
            }
        }
        else {
            if (Logger.enabled) {
                new StringBuilder("[Request] ").append(basic.buildUrl());
                Logger.noOpHook1();
            }
            if (NewsSdk.INSTAMCE.getDataSource() != null) {
                NewsSdk.INSTAMCE.getDataSource();
                basic.buildPathUrl();
                stopwatch.stop();
                NewsSdk.INSTAMCE.getHelper();
                NetworkType.getNetworkName(NewsSdk.INSTAMCE.getContext());
                if (NewsSdk.INSTAMCE.getDataSource().createUrlBuilder() != null) {
                    NewsSdk.INSTAMCE.getDataSource();
                }
            }
        }
        return response;
    }

    /**
     * Same flow as the DetailRequest overload, but it always uses the basic path with a
     * caller-supplied content id string and has no keep-JSON or raw-body handling.
     */
    public static ONewsResponse requestDetail(final String str, final ONewsScenario oNewsScenario) {
        Exception ex = null;
        final RequestParams basic = RequestParams.createBasic();
        basic.setScenario(oNewsScenario.getHexId());
        basic.setCtype(oNewsScenario.getChannel());
        basic.setContentId(str);
        final ONewsResponse oNewsResponse = new ONewsResponse();
        oNewsResponse.setScenario(oNewsScenario);
        oNewsResponse.resetCacheFlag();
        final Stopwatch stopwatch = new Stopwatch("requestNewsDetail");
        stopwatch.start();
        boolean b = false;
        try {
            final HttpConnection httpGetRequest = HttpGetHelper.createGetRequest(basic.buildUrl());
            String body;
            if (httpGetRequest.getCode() == 200) {
                body = httpGetRequest.getBody();
            }
            else {
                b = true;
                body = null;
            }
            oNewsResponse.onResult(body);
        }
        catch (Exception ex2) {
            ex = ex2;
            ex.printStackTrace();
            b = true;
        }
        // the results of the calls below are discarded
        if (b) {
            if (NewsSdk.INSTAMCE.getDataSource() != null) {
                NewsSdk.INSTAMCE.getDataSource();
                basic.buildPathUrl();
                stopwatch.stop();
                if (ex != null) {
                    ex.getMessage();
                }
                NewsSdk.INSTAMCE.getHelper();
                NetworkType.getNetworkName(NewsSdk.INSTAMCE.getContext());
                if (NewsSdk.INSTAMCE.getDataSource().createUrlBuilder() != null) {
                    NewsSdk.INSTAMCE.getDataSource();
                }
            }
        }
        else {
            if (Logger.enabled) {
                new StringBuilder("[Request] ").append(basic.buildUrl());
                Logger.noOpHook1();
            }
            if (NewsSdk.INSTAMCE.getDataSource() != null) {
                NewsSdk.INSTAMCE.getDataSource();
                basic.buildPathUrl();
                stopwatch.stop();
                NewsSdk.INSTAMCE.getHelper();
                NetworkType.getNetworkName(NewsSdk.INSTAMCE.getContext());
                if (NewsSdk.INSTAMCE.getDataSource().createUrlBuilder() != null) {
                    NewsSdk.INSTAMCE.getDataSource();
                }
            }
        }
        return oNewsResponse;
    }

    /**
     * Runs one GET and passes the body to resultCallback only on HTTP 200. For any other code or
     * an exception it returns false without calling resultCallback. urlBuilder is checked only to
     * choose between the failure and success log lines.
     */
    private static boolean doHttpGet(final RequestParams requestParams, final ResultCallback resultCallback, final Callback urlBuilder) {
        String body = null;
        int n;
        try {
            if (Logger.enabled) {
                Logger.logMessageIndented("[httpGetRequest start]", 2);
            }
            final HttpConnection httpGetRequest = HttpGetHelper.createGetRequest(requestParams.buildUrl());
            if (Logger.enabled) {
                Logger.logMessageIndented("[httpGetRequest end]", 2);
            }
            final int code = httpGetRequest.getCode();
            if (Logger.enabled) {
                Logger.logMessageIndented("[httpGetRequest retCode==" + code, 2);
            }
            if (code == 200) {
                body = httpGetRequest.getBody();
                if (Logger.enabled) {
                    Logger.logMessageIndented("[httpGetRequest json ok", 2);
                }
                // n is the outcome: 0 for success, 1 for a bad code or an exception. The catch
                // sets it too, so it is always assigned before the check below.
                n = 0;
            }
            else {
                body = null;
                n = 1;
            }
        }
        catch (Exception ex) {
            if (Logger.enabled) {
                Logger.logMessageIndented("[httpGetRequest end==>failed]" + ex.getMessage(), 2);
            }
            n = 1;
        }
        if (n != 0) {
            if (urlBuilder != null && Logger.enabled) {
                Logger.logMessageIndented("[httpGetRequest end==>failed call back]", 2);
            }
            return false;
        }
        try {
            if (urlBuilder != null && Logger.enabled) {
                Logger.logMessageIndented("[httpGetRequest end==>ok call back]", 2);
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        resultCallback.onResult(body);
        return true;
    }

    /**
     * Shortcut for the three-argument load with keepJson off.
     */
    public final ONewsResponse load(final ONewsScenario oNewsScenario, final RequestParams requestParams) {
        return this.load(oNewsScenario, requestParams, false);
    }

    /**
     * keepJson and the scenario are set before the request, so they are already in place when
     * onResult runs. The response is returned even when the request fails, and in that case
     * onResult is never called on it.
     */
    public final ONewsResponse load(final ONewsScenario oNewsScenario, final RequestParams requestParams, final boolean keepJson) {
        final ONewsResponse oNewsResponse = new ONewsResponse();
        oNewsResponse.setKeepJson(keepJson);
        oNewsResponse.setScenario(oNewsScenario);
        doHttpGet(requestParams, oNewsResponse, this.callback);
        return oNewsResponse;
    }
    
    /**
     * Marker type with no methods. The instance keeps one from the data source and passes it into
     * doHttpGet.
     */
    public interface Callback
    {
    }
}
