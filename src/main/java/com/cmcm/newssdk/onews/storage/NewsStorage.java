/*
 * Stores and reads news items and per-scenario response headers through the content resolver,
 * using URIs built by ONewsScenario and ONewsProvider. Writes follow one pattern: update the
 * header row, optionally delete old rows (a reset, or a parent's children), then bulk-insert the
 * items' ContentValues. Each item carries an x_seq sequence that orders queries. Items loaded from
 * the network are numbered just below the current first sequence, and other items continue after
 * the last one. Async variants post InsertNewsTask, UpdateNewsTask or ReplaceNewsTask to
 * DbBackgroundThread.
 */
package com.cmcm.newssdk.onews.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.loader.LoadRequest;
import com.cmcm.newssdk.onews.model.NewsItem;
import com.cmcm.newssdk.onews.model.ONewsResponse;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.onews.model.ResponseHeader;
import com.cmcm.newssdk.onews.util.DbBackgroundThread;

import java.util.ArrayList;
import java.util.List;

public class NewsStorage {
    private static NewsStorage instance = null;

    private NewsStorage() {
        // Initialises ONewsProvider's URIs only while its authority is still empty, so building
        // the instance a second time would not reinitialise them.
        if (TextUtils.isEmpty(ONewsProvider.AUTHORITY)) {
            ONewsProvider.initUris(NewsSdk.INSTAMCE.getContext());
        }
    }

    /**
     * Package-level entry used by InsertNewsTask; it returns the provider's update count, or 0
     * when the update throws.
     */
    static long updateHeader(ResponseHeader responseHeader) {
        return updateHeaderRow(responseHeader);
    }

    /**
     * Returns a blank ResponseHeader when the scenario is null, when no row matches its hex id, or
     * when the query fails. Otherwise the first matching row is read into the header.
     */
    public static ResponseHeader queryHeader(ONewsScenario scenario) {
        checkInit();
        ResponseHeader header = new ResponseHeader();
        if (scenario == null) {
            return header;
        }
        Cursor cursor = null;
        try {
            cursor = NewsSdk.INSTAMCE.getContext().getContentResolver().query(ONewsProvider.headerUri, null, "scenario=? ", new String[]{scenario.getHexId()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                header = header.readFromCursor(cursor);
                if (Logger.enabled) {
                    new StringBuilder(" HEADER QUERY : ").append(header.toString());
                    Logger.noOpHook9();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return header;
    }

    /**
     * Lazily creates the shared instance under the class lock; the first construction may
     * initialise the provider URIs.
     */
    public static NewsStorage getInstance() {
        if (instance == null) {
            synchronized (NewsStorage.class) {
                if (instance == null) {
                    instance = new NewsStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Selects items whose body equals the empty string, the first count of them by ascending
     * sequence. The limit string is the count, for example "20".
     */
    public static List<NewsItem> queryNewsPage(ONewsScenario scenario, int count) {
        return queryNews(scenario, "body=?", new String[]{""}, "x_seq ASC", String.valueOf(count));
    }

    /**
     * Selects rows with x_seq strictly greater than sequence, in ascending order, and treats a
     * negative limit as no limit. For example, sequence 5 and limit 10 select x_seq>5 with at most
     * 10 rows.
     */
    public static List<NewsItem> queryNewsAfter(ONewsScenario scenario, int sequence, int limit) {
        Logger.noOpHook9();
        return queryNews(scenario, "x_seq>" + sequence, null, "x_seq ASC", limit >= 0 ? String.valueOf(limit) : null);
    }

    public static List<NewsItem> queryNewsById(ONewsScenario scenario, String contentId) {
        return queryNews(scenario, "contentid=?", new String[]{contentId}, null, null);
    }

    /**
     * Shared query helper. The sort order and limit travel inside the URI built by the scenario,
     * not in the resolver's sortOrder argument. Each row becomes a NewsItem. Any exception,
     * including checkInit's, is printed, and the method returns the items collected so far,
     * possibly an empty list.
     */
    private static List<NewsItem> queryNews(ONewsScenario scenario, String selection, String[] selectionArgs, String sortOrder, String limit) {
        List<NewsItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            checkInit();
            cursor = NewsSdk.INSTAMCE.getContext().getContentResolver().query(scenario.buildSortedUri(sortOrder, limit), null, selection, selectionArgs, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                items.add(new NewsItem().fromCursor(cursor));
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    /**
     * Stamps every item with the parent id and update time before building its values, so the
     * inserted rows carry both. Insert errors are logged, not thrown.
     */
    private static void insertNewsWithCounts(ONewsResponse response, String parentCid, String lastUpdateTime) {
        for (NewsItem item : response.getItems()) {
            item.setParentCid(parentCid).setLastUpdateTime(lastUpdateTime);
        }
        try {
            ContentValues[] values = buildContentValues(response);
            if (values != null && values.length > 0) {
                NewsSdk.INSTAMCE.getContext().getContentResolver().bulkInsert(response.getScenario().buildAlbumUri(), values);
            }
        } catch (Exception e) {
            Logger.logStackTrace(e.getStackTrace());
        }
    }

    /**
     * Deletes every row under the shared news URI and returns the deleted count, or -1 when the
     * delete throws.
     */
    public static int deleteAllNews() {
        checkInit();
        try {
            return NewsSdk.INSTAMCE.getContext().getContentResolver().delete(ONewsProvider.newsUri, null, null);
        } catch (Exception e) {
            Logger.logStackTrace(e.getStackTrace());
            return -1;
        }
    }

    /**
     * For each item matched by content id, writes body and like and dislike counts
     * unconditionally. The image, url, bodyimages and cpid columns are written only when
     * non-empty, so blank fields keep their stored values. Returns 0 for an unsuccessful header
     * and after all updates, and -1 if an update throws; items already updated stay updated.
     */
    public static int updateNews(ONewsResponse response) {
        checkInit();
        if (!response.getHeader().isSuccess()) {
            return 0;
        }
        try {
            for (NewsItem item : response.getItems()) {
                ContentValues values = new ContentValues();
                values.put("body", item.getBody());
                values.put("likecount", item.getLikeCount());
                values.put("dislikecount", item.getDislikeCount());
                if (!TextUtils.isEmpty(item.getHeadImage())) {
                    values.put("headimage", item.getHeadImage());
                }
                if (!TextUtils.isEmpty(item.getOriginalUrl())) {
                    values.put("originalurl", item.getOriginalUrl());
                }
                if (!TextUtils.isEmpty(item.getUrl())) {
                    values.put("url", item.getUrl());
                }
                if (!TextUtils.isEmpty(item.getBodyImages())) {
                    values.put("bodyimages", item.getBodyImages());
                }
                if (!TextUtils.isEmpty(item.getCpId())) {
                    values.put("cpid", item.getCpId());
                }
                NewsSdk.INSTAMCE.getContext().getContentResolver().update(response.getScenario().buildScenarioUri(), values, "contentid=?", new String[]{item.getContentId()});
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Synchronous form of insertNewsAsync followed by InsertNewsTask: it assigns sequences, writes
     * the header, optionally resets, and bulk-inserts on the calling thread. It returns 0 in every
     * case.
     */
    public static int insertNewsAtPosition(ONewsResponse response, LoadRequest request) {
        checkInit();
        if (!response.getHeader().isSuccess()) {
            return 0;
        }
        long updateHeader = updateHeaderRow(response.getHeader());
        if (Logger.enabled) {
            Logger.noOpHook9();
        }
        if (updateHeader < 0) {
            if (Logger.enabled) {
                new StringBuilder("+ NEWS : 0 ANCHOR=0 ").append(request.getNetworkLoaded() ? "前插" : "后插");
                Logger.noOpHook9();
            }
            return 0;
        }
        // A reset clears this scenario and its subtype before inserting, so the new items replace
        // the old list rather than joining it.
        if (response.getHeader().isReset()) {
            if (Logger.enabled) {
                Logger.noOpHook9();
            }
            deleteScenarioNews(response.getScenario());
        }
        ContentValues[] values;
        if (request.getNetworkLoaded()) {
            // new items take the sequences just before the current first one
            int firstSeq = getFirstSeq(response.getScenario());
            int remaining = response.getItems().size();
            // Example: with a first sequence of 10 and 3 items, remaining counts down 3, 2, 1, so
            // the items get 7, 8, 9 in response order. An empty table gives firstSeq 0, so the
            // items become -3, -2, -1.
            for (NewsItem item : response.getItems()) {
                item.setSequence(firstSeq - remaining);
                remaining--;
            }
            values = buildContentValues(response);
            if (values != null && values.length > 0) {
                NewsSdk.INSTAMCE.getContext().getContentResolver().bulkInsert(response.getScenario().buildBeforeUri(), values);
            }
        } else {
            // new items continue after the current last sequence
            int lastSeq = getLastSeq(response.getScenario());
            // Example: with a last sequence of 10 and 3 items, the items get 11, 12, 13. An empty
            // table gives 0, so numbering starts at 1.
            for (NewsItem item : response.getItems()) {
                lastSeq++;
                item.setSequence(lastSeq);
            }
            values = buildContentValues(response);
            if (values != null && values.length > 0) {
                NewsSdk.INSTAMCE.getContext().getContentResolver().bulkInsert(response.getScenario().buildAfterUri(), values);
            }
        }
        if (Logger.enabled) {
            new StringBuilder("+ NEWS : 0 ANCHOR=0 ").append(request.getNetworkLoaded() ? "前插" : "后插");
            Logger.noOpHook9();
        }
        return 0;
    }

    /**
     * Targets the header row whose scenario column equals the header's scenario hex id. Returns
     * the provider's count, or 0 when the call throws.
     */
    private static long updateHeaderRow(ResponseHeader responseHeader) {
        checkInit();
        long result = 0;
        try {
            result = (long) NewsSdk.INSTAMCE.getContext().getContentResolver().update(ONewsProvider.headerUri, responseHeader.toContentValues(), "scenario=? ", new String[]{responseHeader.getScenario().getHexId()});
        } catch (Exception e) {
            Logger.logStackTrace(e.getStackTrace());
        }
        return result;
    }

    /**
     * Sticky items are those whose stick column is "1", in ascending sequence order.
     */
    public static List<NewsItem> queryStickyNews(ONewsScenario scenario) {
        return queryNews(scenario, "stick=?", new String[]{"1"}, "x_seq ASC", null);
    }

    /**
     * Children of one parent, in ascending sequence order; the same x_parent_cid that replaceNews
     * stamps and deletes by.
     */
    public static List<NewsItem> queryChildNews(ONewsScenario scenario, String parentCid) {
        return queryNews(scenario, "x_parent_cid=?", new String[]{parentCid}, "x_seq ASC", null);
    }

    public static void replaceNews(ONewsResponse response, String parentCid) {
        checkInit();
        // Acts only on a successful response with at least one item, so an empty response never
        // deletes existing children.
        if (response.getHeader().isSuccess() && response.getItems() != null && !response.getItems().isEmpty()) {
            // The header's update time is captured as a string here and stamped on every item by
            // insertNewsWithCounts.
            String lastUpdateTime = String.valueOf(response.getHeader().getLastUpdateTime());
            long updateHeader = updateHeaderRow(response.getHeader());
            if (Logger.enabled) {
                Logger.logWithMarker("+ HEADER : " + updateHeader);
            }
            if (updateHeader >= 0) {
                // Deleting the parent's current children before inserting means repeated
                // replacement for the same parent does not accumulate rows.
                deleteChildNews(response.getScenario(), parentCid);
                insertNewsWithCounts(response, parentCid, lastUpdateTime);
            }
        }
    }

    /**
     * Deletes rows under the album URI whose x_parent_cid matches and returns the count, or -1
     * when the delete throws.
     */
    private static int deleteChildNews(ONewsScenario scenario, String parentCid) {
        try {
            return NewsSdk.INSTAMCE.getContext().getContentResolver().delete(scenario.buildAlbumUri(), "x_parent_cid=?", new String[]{parentCid});
        } catch (Exception e) {
            Logger.logStackTrace(e.getStackTrace());
            return -1;
        }
    }

    /**
     * Every content resolver call here needs the SDK context, so public methods fail fast with
     * this exception until the SDK is initialised.
     */
    public static void checkInit() {
        if (NewsSdk.INSTAMCE.getContext() == null) {
            throw new NullPointerException("NewsUISdk Context is null,you must init NewsUISdk");
        }
    }

    /**
     * Package-level entry for InsertNewsTask; returns null when the response has no items.
     */
    static ContentValues[] toContentValues(ONewsResponse response) {
        return buildContentValues(response);
    }

    private static int getLastSeq(ONewsScenario scenario) {
        // Reads all rows in descending order and takes the first, giving the largest x_seq, or 0
        // when the scenario is empty or the query fails.
        List<NewsItem> items = queryNews(scenario, null, null, "x_seq DESC", null);
        return !items.isEmpty() ? items.get(0).getSequence() : 0;
    }

    /**
     * Builds one ContentValues per item in list order. It returns null, not an empty array, for a
     * null or empty item list, which is why callers check for null before bulkInsert.
     */
    private static ContentValues[] buildContentValues(ONewsResponse response) {
        ContentValues[] values = null;
        if (response.getItems() != null && !response.getItems().isEmpty()) {
            values = new ContentValues[response.getItems().size()];
            for (int i = 0; i < response.getItems().size(); i++) {
                values[i] = response.getItems().get(i).toContentValues();
            }
        }
        return values;
    }

    private static int getFirstSeq(ONewsScenario scenario) {
        // Reads all rows in ascending order and takes the first, giving the smallest x_seq, or 0
        // when there are no rows or the query fails.
        List<NewsItem> items = queryNews(scenario, null, null, "x_seq ASC", null);
        return !items.isEmpty() ? items.get(0).getSequence() : 0;
    }

    /**
     * Deletes the scenario's rows, then its subtype's rows. Each delete has its own try, so a
     * failure in the first still lets the second run.
     */
    static void deleteScenarioNews(ONewsScenario scenario) {
        checkInit();
        try {
            NewsSdk.INSTAMCE.getContext().getContentResolver().delete(scenario.buildScenarioUri(), null, null);
        } catch (Exception e) {
            Logger.logStackTrace(e.getStackTrace());
        }
        try {
            NewsSdk.INSTAMCE.getContext().getContentResolver().delete(scenario.createSubtype().buildScenarioUri(), null, null);
        } catch (Exception e2) {
            Logger.logStackTrace(e2.getStackTrace());
        }
    }

    /**
     * Assigns sequences on the calling thread with the same arithmetic as insertNewsAtPosition,
     * then posts the header write and insert to DbBackgroundThread. The returned 0 says nothing
     * about whether the later insert succeeds.
     */
    public final int insertNewsAsync(ONewsResponse response, LoadRequest request) {
        checkInit();
        if (!response.getHeader().isSuccess()) {
            return 0;
        }
        if (request.getNetworkLoaded()) {
            int firstSeq = getFirstSeq(response.getScenario());
            int remaining = response.getItems().size();
            for (NewsItem item : response.getItems()) {
                item.setSequence(firstSeq - remaining);
                remaining--;
            }
        } else {
            int lastSeq = getLastSeq(response.getScenario());
            for (NewsItem item : response.getItems()) {
                lastSeq++;
                item.setSequence(lastSeq);
            }
        }
        // The task keeps this response object, so any change made to it after posting is what gets
        // stored.
        DbBackgroundThread.post(new InsertNewsTask(this, response, request.getNetworkLoaded()));
        return 0;
    }

    public final void updateNewsAsync(ONewsResponse response) {
        // Posts updateNews to the background thread; the call returns before any row is changed.
        DbBackgroundThread.post(new UpdateNewsTask(this, response));
    }

    public final void replaceNewsAsync(ONewsResponse response, String parentCid) {
        // Posts replaceNews for this parent id to the background thread; the call returns before
        // any delete or insert runs.
        DbBackgroundThread.post(new ReplaceNewsTask(this, response, parentCid));
    }
}
