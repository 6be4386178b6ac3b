/*
 * Runs three kinds of background work on the IntentService worker thread, chosen by the intent
 * action: reporting how far a news detail page was read, switching night mode, and marking a news
 * item as read. The static helpers reportDetailPercent, notifyContentRead and notifyModeChanged
 * build explicit intents for this service using the extra keys that onHandleIntent reads back, so
 * a key renamed on one side must be renamed on the other. A null intent, or one with any other
 * action, does nothing.
 */
package com.cmcm.newssdk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.color.UiUtils;
import com.cmcm.newssdk.event.NightModeChangedEvent;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.feed.action.NewsActions;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.storage.NewsReadStore;

public class LocalServiceSdk extends IntentService {
    public LocalServiceSdk() {
        super("ONewsSdkSvc");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.cmcm.newssdk.ACTION_REPORT_DETAIL_PERCENT".equals(action)) {
                try {
                    if (Logger.enabled) {
                        Logger.logTrace();
                    }
                    // These three extras are read and their values dropped.
                    intent.getIntExtra(":detail_time", -1);
                    intent.getIntExtra(":detail_share", 0);
                    intent.getByteExtra(":catetory", (byte) 0);
                    int from = intent.getIntExtra(":detail_from", -1);
                    int percent = intent.getIntExtra(":detail_percent", -1);
                    String upack = intent.getStringExtra(":upack");
                    NewsItem news = (NewsItem) intent.getSerializableExtra(":news");
                    String relatedContentId = intent.getStringExtra(":related_contentid");
                    String relatedUpack = intent.getStringExtra(":related_upack");
                    ONewsScenario scenario = (ONewsScenario) intent.getParcelableExtra(":scenario");
                    // Nothing is reported when from or percent is missing (-1) or when the news or
                    // scenario extra is absent.
                    if (!(from == -1 || percent == -1 || news == null || scenario == null)) {
                        // from 4 always goes to removeCardByIndex. Otherwise, if both related
                        // extras are non-empty the intent goes to reportCardSource; if either is
                        // empty, from 56 goes to reportCardAction and any other value to
                        // removeCardAt. For example, from 56 with related id "a" and no related
                        // upack reaches reportCardAction.
                        if (from == 4) {
                            NewsActions.removeCardByIndex(news, percent, upack);
                            return;
                        } else if (TextUtils.isEmpty(relatedContentId) || TextUtils.isEmpty(relatedUpack)) {
                            if (from == 56) {
                                NewsActions.reportCardAction(scenario, news, percent, relatedContentId);
                                return;
                            } else {
                                NewsActions.removeCardAt(scenario, news, percent);
                                return;
                            }
                        } else {
                            NewsActions.reportCardSource(scenario, news, percent, relatedContentId, relatedUpack);
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else if ("action_mode_changed_event".equalsIgnoreCase(action)) {
                if (intent != null) {
                    boolean isNightMode = intent.getBooleanExtra("action_mode_changed_event_key", false);
                    // The stored mode is set before the event is posted.
                    UiUtils.setNightMode(isNightMode);
                    NightModeChangedEvent nightModeChangedEvent = new NightModeChangedEvent();
                    nightModeChangedEvent.setNightMode(isNightMode);
                    nightModeChangedEvent.post();
                    return;
                }
                return;
            } else if ("com.cmcm.newssdk.ACTION_UPDATE_ONEWS_READ".equalsIgnoreCase(action)) {
                Logger.logTrace();
                if (intent != null) {
                    Logger.logTrace();
                    Parcelable scenario = intent.getParcelableExtra(":scenario");
                    String contentId = intent.getStringExtra(":contentid");
                    // A missing or wrongly typed scenario skips the mark; the content id is passed
                    // on even when it is null.
                    if (scenario instanceof ONewsScenario) {
                        NewsReadStore.getInstance().markNewsRead((ONewsScenario) scenario, contentId);
                        return;
                    }
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }

    public static void reportDetailPercent(Context ctx, NewsItem news, ONewsScenario scenario, int from, int percent, String upack, int is_share, int duration, String related_contentid, String related_upack) {
        // A null context sends nothing. The extras use the keys that the
        // ACTION_REPORT_DETAIL_PERCENT branch reads.
        if (ctx != null) {
            Intent intent = new Intent();
            intent.setClass(ctx, LocalServiceSdk.class);
            intent.setAction("com.cmcm.newssdk.ACTION_REPORT_DETAIL_PERCENT");
            intent.putExtra(":scenario", scenario);
            intent.putExtra(":detail_from", from);
            intent.putExtra(":detail_percent", percent);
            intent.putExtra(":news", news);
            intent.putExtra(":upack", upack);
            intent.putExtra(":detail_share", is_share);
            intent.putExtra(":detail_time", duration);
            intent.putExtra(":related_contentid", related_contentid);
            intent.putExtra(":related_upack", related_upack);
            if (Logger.enabled) {
                Logger.logTrace();
            }
            ctx.startService(intent);
        }
    }

    public static void notifyContentRead(Context ctx, String contentId, ONewsScenario scenario) {
        if (ctx != null) {
            Intent intent = new Intent();
            intent.setClass(ctx, LocalServiceSdk.class);
            intent.setAction("com.cmcm.newssdk.ACTION_UPDATE_ONEWS_READ");
            intent.putExtra(":contentid", contentId);
            intent.putExtra(":scenario", scenario);
            if (Logger.enabled) {
                Logger.logTrace();
            }
            ctx.startService(intent);
        }
    }

    public static void notifyModeChanged(boolean isNightMode) {
        Intent intent = new Intent();
        intent.setAction("action_mode_changed_event");
        intent.putExtra("action_mode_changed_event_key", isNightMode);
        // Unlike the other helpers this takes no context and uses the one stored in
        // NewsSdk.INSTAMCE for both the intent and startService.
        intent.setClass(NewsSdk.INSTAMCE.getContext(), LocalServiceSdk.class);
        NewsSdk.INSTAMCE.getContext().startService(intent);
    }
}
