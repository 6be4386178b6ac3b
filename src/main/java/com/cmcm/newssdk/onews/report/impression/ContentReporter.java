/*
 * Sends content impression and click counts to the SDK's reporting channel under the name
 * "contents_sdk". Each method fills a ReportModel through its builder with the fetch mode and
 * channel id from NewsSdk.INSTAMCE, the count passed in, the item's title, categories and content
 * id, and two current-time stamps. It then serialises the model to JSON text and hands it to
 * NewsSdkManager.reportEvent. The two methods differ only in which count comes from the caller:
 * impressions fix click at 1, and clicks fix impression at 1.
 */
package com.cmcm.newssdk.onews.report.impression;

import android.content.Context;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.core.NewsSdkManager;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.report.model.ReportModel;
import com.cmcm.newssdk.onews.report.model.ReportModel.ReportModelBuilder;

public class ContentReporter {
    private static final String TAG = ContentReporter.class.getSimpleName();

    /**
     * With a null newsItem, title, channel and content id are sent as the string "1" instead of
     * item values.
     */
    public static void reportImpression(Context context, int impressionCount, NewsItem newsItem) {
        ReportModel model = null;
        ReportModelBuilder reportModelBuilder = new ReportModelBuilder("func_type");
        if (newsItem == null) {
            // Uptime and openTime come from two separate currentTimeMillis calls, so they can
            // differ by a millisecond. markLeaveTime stores 1 rather than a clock value.
            model = reportModelBuilder.setFunctionValue(String.valueOf(NewsSdk.INSTAMCE.getFetchMode())).setImpression(impressionCount).setSource(NewsSdk.INSTAMCE.getChannelId()).setClick(1).setTitle("1").setChannel("1").setContentId("1").setUptime(System.currentTimeMillis()).setOpenTime(System.currentTimeMillis()).markLeaveTime().build();
        } else {
            model = reportModelBuilder.setFunctionValue(String.valueOf(NewsSdk.INSTAMCE.getFetchMode())).setImpression(impressionCount).setSource(NewsSdk.INSTAMCE.getChannelId()).setClick(1).setTitle(newsItem.getTitle()).setChannel(newsItem.getCategories()).setContentId(newsItem.getContentId()).setUptime(System.currentTimeMillis()).setOpenTime(System.currentTimeMillis()).markLeaveTime().build();
        }
        new StringBuilder("reportContentImpression, model = ").append(model.toJson().toString());
        Logger.debugHook();
        // The manager instance is obtained for this context before the static reportEvent call, and
        // that order is kept.
        NewsSdkManager.getInstance(context);
        // The payload is the model's JSON text. For impressionCount 3 it holds
        // "impression_newssdk": 3 and "click_newssdk": 1, with the fetch mode under "func_type".
        NewsSdkManager.reportEvent("contents_sdk", model.toJson().toString());
    }

    /**
     * Mirrors reportImpression with clickCount in the click field and impression fixed at 1. A
     * null newsItem again yields "1" for title, channel and content id.
     */
    public static void reportClick(Context context, int clickCount, NewsItem newsItem) {
        ReportModel model = null;
        ReportModelBuilder reportModelBuilder = new ReportModelBuilder("func_type");
        if (newsItem == null) {
            model = reportModelBuilder.setFunctionValue(String.valueOf(NewsSdk.INSTAMCE.getFetchMode())).setImpression(1).setSource(NewsSdk.INSTAMCE.getChannelId()).setClick(clickCount).setTitle("1").setChannel("1").setContentId("1").setUptime(System.currentTimeMillis()).setOpenTime(System.currentTimeMillis()).markLeaveTime().build();
        } else {
            model = reportModelBuilder.setFunctionValue(String.valueOf(NewsSdk.INSTAMCE.getFetchMode())).setImpression(1).setSource(NewsSdk.INSTAMCE.getChannelId()).setClick(clickCount).setTitle(newsItem.getTitle()).setChannel(newsItem.getCategories()).setContentId(newsItem.getContentId()).setUptime(System.currentTimeMillis()).setOpenTime(System.currentTimeMillis()).markLeaveTime().build();
        }
        new StringBuilder("reportContentImpression, model = ").append(model.toJson().toString());
        Logger.debugHook();
        NewsSdkManager.getInstance(context);
        NewsSdkManager.reportEvent("contents_sdk", model.toJson().toString());
    }
}
