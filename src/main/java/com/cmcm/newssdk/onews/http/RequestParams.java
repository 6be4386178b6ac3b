/*
 * Builds the query for a news API GET. The constructor fills in the host URL plus device, SIM,
 * network, language and SDK fields. Each factory then picks an endpoint path, and callers add
 * request-specific values through the setters before buildUrl renders the URL. The static pageSize
 * and version start at 10 and "11".
 */
package com.cmcm.newssdk.onews.http;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.network.NetworkType;
import com.cmcm.newssdk.onews.util.DeviceInfo;

import java.util.Locale;

public final class RequestParams extends BaseUrlBuilder
{
    public static int pageSize;
    public static String version;
    
    static {
        RequestParams.version = "11";
        RequestParams.pageSize = 10;
    }
    
    /**
     * Parameters from the SDK fetcher are merged last, so any key it also supplies replaces the
     * value this constructor set earlier.
     */
    public RequestParams() {
        this.baseUrl = NewsSdk.INSTAMCE.getHostUrl();
        final Context context = NewsSdk.INSTAMCE.getContext();
        this.addParam("pid", NewsSdk.INSTAMCE.getChannelId());
        NewsSdk.INSTAMCE.getHelper();
        this.setMnc(DeviceInfo.getSimMnc(context));
        NewsSdk.INSTAMCE.getHelper();
        this.setMcc(DeviceInfo.getSimMcc(context));
        NewsSdk.INSTAMCE.getHelper();
        this.setNetworkMcc(DeviceInfo.getNetworkMcc(context));
        NewsSdk.INSTAMCE.getHelper();
        this.setNetworkMnc(DeviceInfo.getNetworkMnc(context));
        this.setChannel(String.valueOf(NewsSdk.INSTAMCE.getCategoryId()));
        final Locale locale = context.getResources().getConfiguration().locale;
        // Locale.US keeps the format itself unlocalized. English in the US gives en_US, and a
        // locale without a country gives a trailing underscore, such as en_.
        this.setLanguage(String.format(Locale.US, "%s_%s", locale.getLanguage(), locale.getCountry()));
        NewsSdk.INSTAMCE.getHelper();
        this.setNetwork(NetworkType.getNetworkName(context));
        final String legacyValue = NewsSdk.INSTAMCE.getLegacyValue();
        // uuid is left out entirely rather than sent empty when no value is set.
        if (!TextUtils.isEmpty(legacyValue)) {
            this.addParam("uuid", legacyValue);
        }
        String locale2;
        // A null or empty SDK locale becomes an empty string before it is stored.
        if (TextUtils.isEmpty(locale2 = NewsSdk.INSTAMCE.getLocale())) {
            locale2 = "";
        }
        this.setDeclaredLanguage(locale2);
        this.queryParams.putAll(NewsSdk.INSTAMCE.getFetcher().getParams());
    }
    
    /**
     * The four factories differ only in the endpoint path taken from the SDK; every other
     * parameter comes from the constructor.
     */
    public static RequestParams createBasic() {
        final RequestParams requestParams = new RequestParams();
        requestParams.path = NewsSdk.INSTAMCE.getDetailPath();
        return requestParams;
    }
    
    public static RequestParams createDetail() {
        final RequestParams requestParams = new RequestParams();
        requestParams.path = NewsSdk.INSTAMCE.getEurocupDetailPath();
        return requestParams;
    }
    
    public static RequestParams createList() {
        final RequestParams requestParams = new RequestParams();
        requestParams.path = NewsSdk.INSTAMCE.getRecommendPath();
        return requestParams;
    }
    
    public static RequestParams createSimple() {
        final RequestParams requestParams = new RequestParams();
        requestParams.path = NewsSdk.INSTAMCE.getFreshPath();
        return requestParams;
    }
    
    @Override
    public final String buildUrl() {
        return super.buildUrl();
    }
    
    @Override
    public final String buildPathUrl() {
        // Appends act, count and ctype directly after the base path URL with no separators between
        // them. A key that was never set is concatenated as the text null.
        final StringBuilder sb = new StringBuilder(super.buildPathUrl());
        try {
            sb.append("act=" + queryParams.get("act") + "count=" + queryParams.get("count") + "ctype=" + queryParams.get("ctype"));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return sb.toString();
    }
    
    public final void setAct(final String s) {
        this.addParam("act", s);
    }
    
    public final void setContentId(final String s) {
        this.addParam("contentid", s);
    }
    
    public final void setCtype(final String s) {
        this.addParam("ctype", s);
    }
    
    public final void setDefaultCount() {
        this.addParam("count", "10");
    }
    
    public final void setDetailType(final String s) {
        this.addParam("detail_type", s);
    }
    
    public final void setLastUpdateTime(final String s) {
        this.addParam("lastupdatetime", s);
    }
    
    public final void setMode(final String s) {
        this.addParam("mode", s);
    }
    
    public final void setOffset(final String s) {
        this.addParam("offset", s);
    }
    
    public final void setScenario(final String s) {
        this.addParam("scenario", s);
    }
}
