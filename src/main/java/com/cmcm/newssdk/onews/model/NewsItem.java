/*
 * Models one news entry and converts it among a server JSON object, SQLite rows and a JSON string
 * for display. fromJson fills an item from a server object. createTable and toContentValues use
 * one set of column names, and fromContentValues and fromCursor read those same names back, so a
 * column renamed in one place must be renamed in all of them. Each list-valued field is kept
 * twice: as JSON array text that is stored, and as a parsed ArrayList that getters hand out; every
 * loader refreshes both. Every loader also asks ModelTypeResolver which Loadable classes apply and
 * attaches a fresh instance of each. A scenario's table must exist through createTable before rows
 * are written to it, and dropTables removes every such table at once.
 */
package com.cmcm.newssdk.onews.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cmcm.newssdk.onews.data.Logger;
import com.cmcm.newssdk.onews.util.DbUtils;

/**
 * Instances are mutable and filled in place. fromCursor and fromJson overwrite fields on this
 * object and return it, while fromContentValues builds a new one. Any field a loader does not set
 * keeps its previous or default value.
 */
public final class NewsItem implements Serializable {

    ArrayList<NewsItem> related = null;
    private String headImage; // 封面图url
    private int flag = 0;
    private int stick = 0; // 0 无置顶标记 ，1 有置顶标记
    private long stickTtl = 0; // 置顶过期时间戳，stick为1时生效
    private String contentId; // 内容id
    private String contentType; // 内容类型
    private String title; // 内容标题
    private String author; // 作者
    private String pubTime;// 发表时间
    private String summary; // 内容摘要
    private String display; // 展示方式
    private String images;
    /**
     * Parsed form of images. Each String/ArrayList pair in this class follows the same pattern:
     * the list is rebuilt whenever the text is assigned through a setter or a loader, so the two
     * describe the same array.
     */
    private ArrayList<String> imagesList;
    private String source; // 来源
    private String originalUrl; // 原始链接
    private String url; // 内容链接
    private String action;
    private String comments;
    private ArrayList<String> commentsList;
    private String keywords;
    private ArrayList<String> keywordsList;
    /**
     * Held in memory only, not persisted.
     */
    private String type;
    private String categories;
    private ArrayList<String> categoriesList;
    private String newsScore; // 评分
    private String socialScore;
    private String eroticScore; // 鉴黄评分
    private String clickCount; // 点击数
    private String likeCount; // 顶数量
    private String dislikeCount; // 踩数量
    private String shareCount; // 转发数量
    private String commentCount; // 评论数量
    private String cpack; // cpack数据,json字符串
    private String body;
    private String bodyImages;// 内容里包含的图片链接
    private ArrayList<String> bodyImagesList;
    private long bodySize; // body的大小
    private String data;
    private ArrayList<String> dataList;
    private String bodyVideos;
    private ArrayList<String> bodyVideosList;
    private String dTitle;
    private String cpId;
    private String lastUpdateTime; // 内容最后更新时间
    private String editorTag;
    private ArrayList<String> editorTagList;
    private String pullTime; // 内容拉取时间
    private int read = 0; // 是否已读
    private String storeTime; // 内容存储时间
    private int bookmark = 0;
    private String parentCid;
    private int offline = 0;
    private int clickTimes = 0;
    private int showTimes = 0;
    private int sequence = 0;
    private int duration = 0;
    /**
     * These display fields start as empty strings, but the database loaders can replace them with
     * null, as getAsString does for a missing key and getString does for a NULL column.
     */
    private String misc = "";
    private String titleBg = "";
    private String icon = "";
    private String borderImage = "";
    private String tag = "";
    private String clickTitle = "";
    private String clickType = "";
    private String clickParam = "";
    /**
     * Defaults to "1". The two database loaders also replace a null or empty stored value with
     * "1", while fromJson falls back to "1" only when the key is absent, so an empty string there
     * stays empty.
     */
    private String commentable = "1";
    private String info = "";
    private String reservedString = null;
    private String reservedText = null;
    private int bodyImgCount = 0;

    /**
     * Extra per-type data, keyed by each plugin's hashCode. Only the three loaders add entries,
     * through addPlugin, so an item for which no loader resolved a type keeps this null.
     */
    private SparseArray<Loadable> plugins;

    JSONObject json;

    /**
     * Builds the JSON behind toString, using the same key names as the database columns. Fields
     * that are null are left out, since put with a null value removes the key. cpack and info hold
     * JSON object text and are nested back as objects when non-empty. All puts share one try, so a
     * JSONException stops the build early: with cpack holding "abc", new JSONObject throws, and
     * the result carries only the keys from contentid through commentcount. type and storeTime are
     * not written.
     */
    private JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("contentid", contentId);
            object.put("ctype", contentType);
            object.put("title", title);
            object.put("author", author);
            object.put("summary", summary);
            object.put("pubtime", pubTime);
            object.put("display", display);
            object.put("images", images);
            object.put("source", source);
            object.put("originalurl", originalUrl);
            object.put("url", url);
            object.put("action", action);
            object.put("comments", comments);
            object.put("keywords", keywords);
            object.put("categories", categories);
            object.put("newsyscore", newsScore);
            object.put("socialscore", socialScore);
            object.put("eroticscore", eroticScore);
            object.put("clickcount", clickCount);
            object.put("likecount", likeCount);
            object.put("dislikecount", dislikeCount);
            object.put("sharecount", shareCount);
            object.put("commentcount", commentCount);
            if (!TextUtils.isEmpty(cpack)) {
                object.put("cpack", new JSONObject(cpack));
            }
            object.put("body", body);
            object.put("bodyimages", bodyImages);
            object.put("headimage", headImage);
            object.put("x_bookmark", bookmark);
            object.put("x_offline", offline);
            object.put("x_stimes", showTimes);
            object.put("x_ctimes", clickTimes);
            object.put("x_seq", sequence);
            object.put("x_offline", offline);
            object.put("bodysize", bodySize);
            object.put("isread", read);
            object.put("flag", flag);
            object.put("stick", stick);
            object.put("stickttl", stickTtl);
            object.put("data", data);
            object.put("bodyvideos", bodyVideos);
            object.put("x_parent_cid", parentCid);
            object.put("dtitle", dTitle);
            object.put("lastupdatetime", lastUpdateTime);
            object.put("cpid", cpId);
            object.put("editortag", editorTag);
            object.put("pulltime", pullTime);
            object.put("duration", duration);
            object.put("bodyimgcnt", bodyImgCount);
            object.put("misc", misc);
            object.put("titlebg", titleBg);
            object.put("icon", icon);
            object.put("borderimg", borderImage);
            object.put("tag", tag);
            object.put("clicktitle", clickTitle);
            object.put("clicktype", clickType);
            object.put("clickparam", clickParam);
            object.put("cancomment", commentable);
            if (!TextUtils.isEmpty(info)) {
                object.put("info", new JSONObject(info));
            }
            if (plugins != null && plugins.size() > 0) {
                for (int i = 0; i < plugins.size(); i++) {
                    Loadable plugin = plugins.valueAt(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Rebuilds an item from a row's values, such as those toContentValues produced. The numeric
     * keys (bodysize, flag, stick, stickttl, bodyimgcnt, duration, the x_ counters and isread) are
     * unboxed into primitives. Each must therefore be present and convertible; otherwise
     * getAsInteger or getAsLong returns null and the assignment throws NullPointerException.
     * toContentValues supplies every one of them, so its output round-trips through here.
     */
    public static NewsItem fromContentValues(ContentValues values) {
        NewsItem news = new NewsItem();
        news.contentId = values.getAsString("contentid");
        news.contentType = values.getAsString("ctype");
        news.title = values.getAsString("title");
        news.author = values.getAsString("author");
        news.summary = values.getAsString("summary");
        news.pubTime = values.getAsString("pubtime");
        news.display = values.getAsString("display");
        // setImages, setComments, setCategories and setBodyImages store the text and parse its
        // list in one step. keywords, data, bodyvideos and editortag are parsed inline below to
        // the same effect.
        news.setImages(values.getAsString("images"));
        news.source = values.getAsString("source");
        news.originalUrl = values.getAsString("originalurl");
        news.url = values.getAsString("url");
        news.action = values.getAsString("action");
        news.setComments(values.getAsString("comments"));
        news.keywords = values.getAsString("keywords");
        news.keywordsList = parseStringList(news.keywords);
        news.setCategories(values.getAsString("categories"));
        news.newsScore = values.getAsString("newsyscore");
        news.socialScore = values.getAsString("socialscore");
        news.eroticScore = values.getAsString("eroticscore");
        news.clickCount = values.getAsString("clickcount");
        news.likeCount = values.getAsString("likecount");
        news.dislikeCount = values.getAsString("dislikecount");
        news.shareCount = values.getAsString("sharecount");
        news.commentCount = values.getAsString("commentcount");
        news.cpack = values.getAsString("cpack");
        news.body = values.getAsString("body");
        news.setBodyImages(values.getAsString("bodyimages"));
        news.headImage = values.getAsString("headimage");
        news.bodySize = values.getAsLong("bodysize");
        news.flag = values.getAsInteger("flag");
        news.stick = values.getAsInteger("stick");
        news.stickTtl = values.getAsLong("stickttl");
        news.data = values.getAsString("data");
        news.dataList = parseStringList(news.data);
        news.bodyVideos = values.getAsString("bodyvideos");
        news.bodyVideosList = parseStringList(news.bodyVideos);
        news.dTitle = values.getAsString("dtitle");
        news.cpId = values.getAsString("cpid");
        news.editorTag = values.getAsString("editortag");
        news.editorTagList = parseStringList(news.editorTag);
        news.pullTime = values.getAsString("pulltime");
        news.bodyImgCount = values.getAsInteger("bodyimgcnt");
        news.misc = values.getAsString("misc");
        news.duration = values.getAsInteger("duration");
        news.titleBg = values.getAsString("titlebg");
        news.icon = values.getAsString("icon");
        news.borderImage = values.getAsString("borderimg");
        news.tag = values.getAsString("tag");
        news.clickTitle = values.getAsString("clicktitle");
        news.clickType = values.getAsString("clicktype");
        news.clickParam = values.getAsString("clickparam");
        news.bookmark = values.getAsInteger("x_bookmark");
        news.offline = values.getAsInteger("x_offline");
        news.clickTimes = values.getAsInteger("x_ctimes");
        news.showTimes = values.getAsInteger("x_stimes");
        news.sequence = values.getAsInteger("x_seq");
        news.storeTime = values.getAsString("stime");
        news.read = values.getAsInteger("isread");
        news.parentCid = values.getAsString("x_parent_cid");
        news.lastUpdateTime = values.getAsString("lastupdatetime");
        String commentable = values.getAsString("cancomment");
        news.commentable = TextUtils.isEmpty(commentable) ? "1" : commentable;
        news.info = values.getAsString("info");
        // The outer loop runs once per entry in ModelTypeResolver.typeMap and asks the resolver
        // again each time with the same values. Each class it returns is instantiated through its
        // no-argument constructor, loaded from the values and attached to the new item.
        for (int i = 0; i < ModelTypeResolver.typeMap.size(); i++) {
            ArrayList<Class<? extends Loadable>> list = ModelTypeResolver.resolveTypes(values);
            if (list.size() > 0) {
                for (Class<? extends Loadable> pluginClass : list) {
                    Loadable plugin = null;
                    try {
                        plugin = pluginClass.newInstance();
                    } catch (InstantiationException e) {
                        Log.e("news_loader", Log.getStackTraceString(e));
                    } catch (IllegalAccessException e) {
                        Log.e("news_loader", Log.getStackTraceString(e));
                    }
                    plugin.loadFromValues(values);
                    news.addPlugin(plugin);
                }
            }
        }
        return news;
    }

    /** The map is made on the first plugin, so an item without one stays serializable. */
    private void addPlugin(Loadable plugin) {
        if (plugins == null) {
            plugins = new SparseArray<Loadable>();
        }
        // put replaces any entry under the same key, so two plugins with equal hash codes leave
        // only the later one.
        plugins.put(plugin.hashCode(), plugin);
    }

    // 表名由场景字节的前4个字节按十六进制拼成
    public static String tableName(ONewsScenario scenario) {
        // asReadOnlyBuffer has its own position, so reading the int here leaves the scenario's
        // buffer where it was, and repeated calls yield the same name. At least four bytes must
        // remain, or getInt throws BufferUnderflowException. %08x pads to eight lowercase hex
        // digits: an int of 255 gives "tbl_onews__000000ff". A negative int prints its
        // two's-complement bits, so -1 gives "tbl_onews__ffffffff".
        return new StringBuilder().append("tbl_onews__").append(String.format("%08x", scenario.bytes.asReadOnlyBuffer().getInt())).toString();
    }

    /**
     * Copies each element of an already parsed array as a string. A null array gives an empty
     * list, and a JSONException partway through keeps the elements copied before it.
     */
    private static ArrayList<String> parseJsonArray(JSONArray array) {
        ArrayList<String> data = new ArrayList<String>();
        if (array != null) {
            try {
                if (array.length() != 0) {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        data.add(array.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Removes every table whose name starts with the prefix that tableName uses, which covers the
     * tables of all scenarios at once; other tables are left alone. Names come from
     * DbUtils.getTableNames and are placed into the statement as they are.
     */
    public static void dropTables(SQLiteDatabase database) {
        for (String tableName : DbUtils.getTableNames(database)) {
            if (tableName.startsWith("tbl_onews__")) {
                database.execSQL(new StringBuilder().append("DROP TABLE IF EXISTS ").append(tableName).toString());
            }
        }
    }

    /**
     * Creates the scenario's table if it does not yet exist, then asks DbUtils for a unique index
     * on contentid, passing the table name as the index name as well. _id is an INTEGER PRIMARY
     * KEY, and SQLite assigns it because toContentValues never sets it. Counter and flag columns
     * default to 0, while text columns have no default and read back as null when not written.
     */
    public static void createTable(SQLiteDatabase database, ONewsScenario scenario) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName(scenario)).append("(").append("_id").append(" INTEGER PRIMARY KEY,").append("contentid").append(" TEXT,").append("ctype").append(" TEXT,").append("title").append(" TEXT,").append("author").append(" TEXT,")
                    .append("summary").append(" TEXT,").append("pubtime").append(" TEXT,").append("display").append(" TEXT,").append("images").append(" TEXT,").append("source").append(" TEXT,").append("originalurl").append(" TEXT,").append("url").append(" TEXT,").append("action").append(
                    " TEXT,").append("comments").append(" TEXT,").append("keywords").append(" TEXT,").append("categories").append(" TEXT,").append("newsyscore").append(" TEXT,").append("socialscore").append(" TEXT,").append("eroticscore").append(" TEXT,").append("clickcount").append(
                    " TEXT,").append("likecount").append(" TEXT,").append("dislikecount").append(" TEXT,").append("sharecount").append(" TEXT,").append("commentcount").append(" TEXT,").append("cpack").append(" TEXT,").append("body").append(" TEXT,").append("bodyimages").append(" TEXT,")
                    .append("headimage").append(" TEXT,").append("x_bookmark").append(" INTEGER DEFAULT 0,").append("x_offline").append(" INTEGER DEFAULT 0,").append("stime").append(" TEXT,").append("x_ctimes").append(" INTEGER DEFAULT 0,").append("x_stimes").append(" INTEGER DEFAULT 0,").append("x_seq").append(" INTEGER DEFAULT 0,")
                    .append("bodysize").append(" INTEGER DEFAULT 0,").append("isread").append(" INTEGER DEFAULT 0,").append("flag").append(" INTEGER DEFAULT 0,").append("stick").append(" INTEGER DEFAULT 0,").append("stickttl").append(" INTEGER DEFAULT 0,").append("data").append(" TEXT,").append("bodyvideos").append(
                    " TEXT,").append("x_parent_cid").append(" TEXT,").append("dtitle").append(" TEXT,").append("lastupdatetime").append(" TEXT,").append("cpid").append(" TEXT,").append("editortag").append(" TEXT,").append("pulltime").append(" TEXT,").append("duration").append(" INTEGER DEFAULT 0,").append("bodyimgcnt").append(" INTEGER DEFAULT 0,")
                    .append("misc").append(" TEXT,").append("titlebg").append(" TEXT,").append("icon").append(" TEXT,").append("borderimg").append(" TEXT,").append("tag").append(" TEXT,").append("clicktitle").append(" TEXT,").append("clicktype").append(" TEXT,").append("clickparam").append(" TEXT,").append("cancomment").append(
                    " TEXT,").append("info").append(" TEXT").append(");");
            if (Logger.enabled)
                Logger.noOpHook2();
            try {
                // A failure of the CREATE statement is printed, and the index step still runs.
                // SQLiteFullException is a subclass of SQLException, so a full disk during this
                // statement is handled by this inner catch; the outer catch sees it only from the
                // index step.
                database.execSQL(sb.toString());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            DbUtils.createUniqueIndex(database, tableName(scenario), tableName(scenario), "contentid");
        } catch (SQLiteFullException e) {
            Log.e("sqlerr", Log.getStackTraceString(e));
        }
    }

    /**
     * Parses JSON array text into strings. Null, empty text and the literal "null" give an empty
     * list; "null" is what String.valueOf produces for a missing array in fromJson. For example,
     * ["a","b"] gives [a, b]. Malformed text makes the JSONArray constructor throw; the exception
     * is printed and the list stays empty.
     */
    private static ArrayList<String> parseStringList(String arrayText) {
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(arrayText) && !"null".equals(arrayText)) {
            try {
                JSONArray array = new JSONArray(arrayText);
                if (array.length() != 0) {
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        list.add(array.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public final String getHeadImage() {
        return headImage;
    }

    public final void resetFlag() {
        flag = 0;
    }

    public final int getFlag() {
        return flag;
    }

    public final void resetStick() {
        stick = 0;
    }

    public final int getStick() {
        return stick;
    }

    public final long getStickTtl() {
        return stickTtl;
    }

    public final void resetBookmark() {
        bookmark = 0;
    }

    public final String getStime() {
        return storeTime;
    }

    /**
     * read is stored as 0 or 1 in the isread column. isRead is true only for exactly 1, so any
     * other value loaded from the database counts as unread.
     */
    public final void markRead() {
        read = 1;
    }

    public final boolean isRead() {
        return read == 1;
    }

    public final String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public final String getCpId() {
        return cpId;
    }

    /**
     * Packs every persisted field under the column names of createTable. _id is left out so SQLite
     * assigns it, and type, which lives only in memory, is omitted. Only the raw text of each list
     * field is written; the parsed lists are rebuilt by the loaders.
     */
    public final ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("contentid", contentId);
        cv.put("ctype", contentType);
        cv.put("title", title);
        cv.put("author", author);
        cv.put("summary", summary);
        cv.put("pubtime", pubTime);
        cv.put("display", display);
        cv.put("images", images);
        cv.put("source", source);
        cv.put("originalurl", originalUrl);
        cv.put("url", url);
        cv.put("action", action);
        cv.put("comments", comments);
        cv.put("keywords", keywords);
        cv.put("categories", categories);
        cv.put("newsyscore", newsScore);
        cv.put("socialscore", socialScore);
        cv.put("eroticscore", eroticScore);
        cv.put("clickcount", clickCount);
        cv.put("likecount", likeCount);
        cv.put("dislikecount", dislikeCount);
        cv.put("sharecount", shareCount);
        cv.put("commentcount", commentCount);
        cv.put("cpack", cpack);
        cv.put("body", body);
        cv.put("bodyimages", bodyImages);
        cv.put("headimage", headImage);
        cv.put("bodysize", bodySize);
        cv.put("flag", flag);
        cv.put("stick", stick);
        cv.put("stickttl", stickTtl);
        cv.put("data", data);
        cv.put("bodyvideos", bodyVideos);
        cv.put("dtitle", dTitle);
        cv.put("editortag", editorTag);
        cv.put("pulltime", pullTime);
        cv.put("bodyimgcnt", bodyImgCount);
        cv.put("misc", misc);
        cv.put("titlebg", titleBg);
        cv.put("icon", icon);
        cv.put("borderimg", borderImage);
        cv.put("tag", tag);
        cv.put("clicktitle", clickTitle);
        cv.put("clicktype", clickType);
        cv.put("clickparam", clickParam);
        cv.put("x_bookmark", bookmark);
        cv.put("x_offline", offline);
        cv.put("x_ctimes", clickTimes);
        cv.put("x_stimes", showTimes);
        cv.put("x_seq", sequence);
        cv.put("stime", storeTime);
        cv.put("isread", read);
        cv.put("x_parent_cid", parentCid);
        cv.put("lastupdatetime", lastUpdateTime);
        cv.put("cpid", cpId);
        cv.put("duration", duration);
        cv.put("cancomment", commentable);
        cv.put("info", info);
        if (plugins != null && plugins.size() > 0) {
            for (int i = 0; i < plugins.size(); i++) {
                Loadable plugin = plugins.valueAt(i);
            }
        }
        return cv;
    }

    /**
     * With sequence 7 and contentId "abc" this gives "[  7]ONEWS : abc". %3d pads to three columns
     * and widens for longer numbers, so 1234 prints as "[1234]".
     */
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("[%3d]ONEWS : %s", sequence, contentId));
        return sb.toString();
    }

    /**
     * TextUtils.isEmpty also treats null as empty, so this is true only for a non-empty string.
     */
    public final boolean hasHeadImage() {
        return headImage != null && !TextUtils.isEmpty(headImage);
    }

    public final int getSequence() {
        return sequence;
    }

    /**
     * Returns this so calls can be chained, as most setters in this class do.
     */
    public final NewsItem setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    /**
     * Overwrites this item from the cursor's current row and returns it, so the cursor must
     * already sit on a row. getColumnIndexOrThrow throws IllegalArgumentException for any column
     * the cursor lacks. The query must therefore select every column that createTable defines, not
     * a subset.
     */
    public final NewsItem fromCursor(Cursor cursor) {
        contentId = cursor.getString(cursor.getColumnIndexOrThrow("contentid"));
        contentType = cursor.getString(cursor.getColumnIndexOrThrow("ctype"));
        title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        author = cursor.getString(cursor.getColumnIndexOrThrow("author"));
        summary = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
        pubTime = cursor.getString(cursor.getColumnIndexOrThrow("pubtime"));
        display = cursor.getString(cursor.getColumnIndexOrThrow("display"));
        images = cursor.getString(cursor.getColumnIndexOrThrow("images"));
        // The text and its parsed list are assigned together here, matching what setImages does.
        imagesList = parseStringList(images);
        source = cursor.getString(cursor.getColumnIndexOrThrow("source"));
        originalUrl = cursor.getString(cursor.getColumnIndexOrThrow("originalurl"));
        url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        action = cursor.getString(cursor.getColumnIndexOrThrow("action"));
        comments = cursor.getString(cursor.getColumnIndexOrThrow("comments"));
        commentsList = parseStringList(comments);
        keywords = cursor.getString(cursor.getColumnIndexOrThrow("keywords"));
        keywordsList = parseStringList(keywords);
        categories = cursor.getString(cursor.getColumnIndexOrThrow("categories"));
        categoriesList = parseStringList(categories);
        newsScore = cursor.getString(cursor.getColumnIndexOrThrow("newsyscore"));
        socialScore = cursor.getString(cursor.getColumnIndexOrThrow("socialscore"));
        eroticScore = cursor.getString(cursor.getColumnIndexOrThrow("eroticscore"));
        clickCount = cursor.getString(cursor.getColumnIndexOrThrow("clickcount"));
        likeCount = cursor.getString(cursor.getColumnIndexOrThrow("likecount"));
        dislikeCount = cursor.getString(cursor.getColumnIndexOrThrow("dislikecount"));
        shareCount = cursor.getString(cursor.getColumnIndexOrThrow("sharecount"));
        commentCount = cursor.getString(cursor.getColumnIndexOrThrow("commentcount"));
        cpack = cursor.getString(cursor.getColumnIndexOrThrow("cpack"));
        body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
        bodyImages = cursor.getString(cursor.getColumnIndexOrThrow("bodyimages"));
        bodyImagesList = parseStringList(bodyImages);
        headImage = cursor.getString(cursor.getColumnIndexOrThrow("headimage"));
        bodySize = cursor.getLong(cursor.getColumnIndexOrThrow("bodysize"));
        flag = cursor.getInt(cursor.getColumnIndexOrThrow("flag"));
        stick = cursor.getInt(cursor.getColumnIndexOrThrow("stick"));
        stickTtl = cursor.getLong(cursor.getColumnIndexOrThrow("stickttl"));
        data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
        dataList = parseStringList(data);
        bodyVideos = cursor.getString(cursor.getColumnIndexOrThrow("bodyvideos"));
        bodyVideosList = parseStringList(bodyVideos);
        dTitle = cursor.getString(cursor.getColumnIndexOrThrow("dtitle"));
        cpId = cursor.getString(cursor.getColumnIndexOrThrow("cpid"));
        editorTag = cursor.getString(cursor.getColumnIndexOrThrow("editortag"));
        editorTagList = parseStringList(editorTag);
        pullTime = cursor.getString(cursor.getColumnIndexOrThrow("pulltime"));
        bodyImgCount = cursor.getInt(cursor.getColumnIndexOrThrow("bodyimgcnt"));
        bookmark = cursor.getInt(cursor.getColumnIndexOrThrow("x_bookmark"));
        offline = cursor.getInt(cursor.getColumnIndexOrThrow("x_offline"));
        clickTimes = cursor.getInt(cursor.getColumnIndexOrThrow("x_ctimes"));
        showTimes = cursor.getInt(cursor.getColumnIndexOrThrow("x_stimes"));
        sequence = cursor.getInt(cursor.getColumnIndexOrThrow("x_seq"));
        storeTime = cursor.getString(cursor.getColumnIndexOrThrow("stime"));
        read = cursor.getInt(cursor.getColumnIndexOrThrow("isread"));
        parentCid = cursor.getString(cursor.getColumnIndexOrThrow("x_parent_cid"));
        lastUpdateTime = cursor.getString(cursor.getColumnIndexOrThrow("lastupdatetime"));
        duration = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
        misc = cursor.getString(cursor.getColumnIndexOrThrow("misc"));
        titleBg = cursor.getString(cursor.getColumnIndexOrThrow("titlebg"));
        icon = cursor.getString(cursor.getColumnIndexOrThrow("icon"));
        borderImage = cursor.getString(cursor.getColumnIndexOrThrow("borderimg"));
        tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
        clickTitle = cursor.getString(cursor.getColumnIndexOrThrow("clicktitle"));
        clickType = cursor.getString(cursor.getColumnIndexOrThrow("clicktype"));
        clickParam = cursor.getString(cursor.getColumnIndexOrThrow("clickparam"));
        commentable = cursor.getString(cursor.getColumnIndexOrThrow("cancomment"));
        if (TextUtils.isEmpty(commentable)) {
            commentable = "1";
        }
        info = cursor.getString(cursor.getColumnIndexOrThrow("info"));
        // This is the same plugin pass as in fromContentValues, except that each plugin loads from
        // the cursor row and is added to this item's existing map. Entries from an earlier load of
        // this same object are not cleared.
        for (int i = 0; i < ModelTypeResolver.typeMap.size(); i++) {
            ArrayList<Class<? extends Loadable>> list = ModelTypeResolver.resolveTypes(cursor);
            if (list.size() > 0) {
                for (Class<? extends Loadable> pluginClass : list) {
                    Loadable plugin = null;
                    try {
                        plugin = pluginClass.newInstance();
                    } catch (InstantiationException e) {
                        Log.e("news_loader", Log.getStackTraceString(e));
                    } catch (IllegalAccessException e) {
                        Log.e("news_loader", Log.getStackTraceString(e));
                    }
                    plugin.loadFromCursor(cursor);
                    addPlugin(plugin);
                }
            }
        }

        return this;
    }

    public final NewsItem setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    /**
     * Fills this item from a server object and returns it. contentid, ctype, title, summary,
     * pubtime, display, url and action are read with getString and are required. If one is
     * missing, the JSONException is printed and the method returns with only the fields before it
     * updated; a missing url, for example, leaves action and everything after it untouched. Other
     * keys are optional, and absent strings become "" through optString.
     */
    public final NewsItem fromJson(JSONObject object) {
        try {
            contentId = object.getString("contentid");
            contentType = object.getString("ctype");
            title = object.getString("title");
            author = object.optString("author");
            summary = object.getString("summary");
            pubTime = object.getString("pubtime");
            display = object.getString("display");
            cpId = object.optString("cpid");
            // optJSONArray yields null when images is absent or not an array; both the text and
            // the list then keep their prior values. The same holds for comments, keywords,
            // categories, data and bodyvideos below.
            JSONArray imgJson = object.optJSONArray("images");
            if (imgJson != null) {
                images = imgJson.toString();
                imagesList = parseJsonArray(imgJson);
            }
            source = object.optString("source");
            originalUrl = object.optString("originalurl");
            url = object.getString("url");
            action = object.getString("action");
            JSONArray commentsJson = object.optJSONArray("comments");
            if (commentsJson != null) {
                comments = commentsJson.toString();
                commentsList = parseJsonArray(commentsJson);
            }
            JSONArray keywordsJson = object.optJSONArray("keywords");
            if (keywordsJson != null) {
                keywords = keywordsJson.toString();
                keywordsList = parseJsonArray(keywordsJson);
            }
            JSONArray categoriesJson = object.optJSONArray("categories");
            if (categoriesJson != null) {
                categories = categoriesJson.toString();
                categoriesList = parseJsonArray(categoriesJson);
            }
            newsScore = object.optString("newsyscore");
            socialScore = object.optString("socialscore");
            eroticScore = object.optString("eroticscore");
            clickCount = object.optString("clickcount");
            likeCount = object.optString("likecount");
            dislikeCount = object.optString("dislikecount");
            shareCount = object.optString("sharecount");
            commentCount = object.optString("commentcount");
            // When cpack is a JSON object, optString returns its text, which toJsonObject later
            // parses back into a nested object. info below works the same way.
            cpack = object.optString("cpack");
            body = object.optString("body");
            // A missing bodyimages array becomes the text "null" here. parseStringList turns that
            // into an empty list, and the same text is what toContentValues will store.
            bodyImages = String.valueOf(object.optJSONArray("bodyimages"));
            bodyImagesList = parseStringList(bodyImages);
            headImage = object.optString("headimage");
            // bodysize may arrive as a number or a string and is read as text. It must be absent,
            // empty or a decimal integer such as "2048", because any other text makes Long.valueOf
            // throw NumberFormatException, which no catch here handles. When the value is absent
            // or empty, the previous bodySize is kept.
            String bodySizeStr = object.optString("bodysize");
            if (!TextUtils.isEmpty(bodySizeStr))
                bodySize = Long.valueOf(bodySizeStr);
            flag = object.optInt("flag");
            stick = object.optInt("stick");
            // The incoming stickttl is treated as seconds from now and turned into an absolute
            // expiry in epoch seconds. For example, stickttl 3600 read when the clock shows
            // 2,000,000 ms gives 2,000 + 3600 = 5,600. Any stick value other than 1 clears the
            // expiry to 0.
            if (stick == 1) {
                stickTtl = object.optLong("stickttl") + System.currentTimeMillis() / 1000;
            } else {
                stickTtl = 0;
            }
            JSONArray dataJson = object.optJSONArray("data");
            if (dataJson != null) {
                data = dataJson.toString();
                dataList = parseJsonArray(dataJson);
            }
            JSONArray videosJson = object.optJSONArray("bodyvideos");
            if (videosJson != null) {
                bodyVideos = videosJson.toString();
                bodyVideosList = parseStringList(bodyVideos);
            }
            dTitle = object.optString("dtitle");
            editorTag = object.optString("editortag");
            // editortag is read as text, so an array value arrives as its JSON text and is parsed
            // into the list. A plain string that is not an array fails to parse and gives an empty
            // list.
            editorTagList = parseStringList(editorTag);
            pullTime = object.optString("pulltime");
            duration = object.optInt("duration", 0);
            bodyImgCount = object.optInt("bodyimgcnt", 0);
            misc = object.optString("misc");
            titleBg = object.optString("titlebg");
            icon = object.optString("icon");
            borderImage = object.optString("borderimg");
            tag = object.optString("tag");
            clickTitle = object.optString("clicktitle");
            clickType = object.optString("clicktype");
            clickParam = object.optString("clickparam");
            commentable = object.optString("cancomment", "1");
            info = object.optString("info");

            for (int i = 0; i < ModelTypeResolver.typeMap.size(); i++) {
                ArrayList<Class<? extends Loadable>> list = ModelTypeResolver
                        .resolveTypes(object);
                if (list.size() > 0) {
                    for (Class<? extends Loadable> pluginClass : list) {
                        Loadable plugin = pluginClass.newInstance();
                        plugin.loadFromJson(object);
                        addPlugin(plugin);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            // Reflection failures are rethrown unchecked, so the caller sees them, whereas a
            // JSONException is only printed. The database loaders log such failures instead.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    public final int getShowTimes() {
        return showTimes;
    }

    public final NewsItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public final int getClickTimes() {
        return clickTimes;
    }

    public final NewsItem setAuthor(String author) {
        this.author = author;
        return this;
    }

    public final NewsItem setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public final String getContentId() {
        return contentId;
    }

    public final NewsItem setPubTime(String pubTime) {
        this.pubTime = pubTime;
        return this;
    }

    public final String getContentType() {
        return contentType;
    }

    public final NewsItem setDisplay(String display) {
        this.display = display;
        return this;
    }

    public final String getTitle() {
        return title;
    }

    public final String getAuthor() {
        return author;
    }

    /**
     * Parsing happens on every set, so a malformed string is kept as images while imagesList comes
     * back empty.
     */
    public final NewsItem setImages(String images) {
        this.images = images;
        this.imagesList = parseStringList(images);
        return this;
    }

    public final String getSummary() {
        return summary;
    }

    public final NewsItem setSource(String source) {
        this.source = source;
        return this;
    }

    public final String getPubTime() {
        return pubTime;
    }

    public final NewsItem setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
        return this;
    }

    public final String getDisplay() {
        return display;
    }

    public final NewsItem setUrl(String url) {
        this.url = url;
        return this;
    }

    public final String getImages() {
        return images;
    }

    public final NewsItem setAction(String action) {
        this.action = action;
        return this;
    }

    public final NewsItem setComments(String comments) {
        this.comments = comments;
        this.commentsList = parseStringList(comments);
        return this;
    }

    public final ArrayList<String> getImagesList() {
        return imagesList;
    }

    public final NewsItem setCategories(String categories) {
        this.categories = categories;
        this.categoriesList = parseStringList(categories);
        return this;
    }

    public final String getSource() {
        return source;
    }

    public final String getOriginalUrl() {
        return originalUrl;
    }

    public final NewsItem setNewsScore(String newsScore) {
        this.newsScore = newsScore;
        return this;
    }

    public final String getUrl() {
        return url;
    }

    public final NewsItem setEroticScore(String eroticScore) {
        this.eroticScore = eroticScore;
        return this;
    }

    public final String getAction() {
        return action;
    }

    public final NewsItem setCpack(String cpack) {
        this.cpack = cpack;
        return this;
    }

    public final String getComments() {
        return comments;
    }

    public final NewsItem setBody(String body) {
        this.body = body;
        return this;
    }

    public final String getCategories() {
        return categories;
    }

    /**
     * Parses from the field just assigned, so getBodyImagesList reflects bimg; null or "null"
     * gives an empty list.
     */
    public final NewsItem setBodyImages(String bimg) {
        this.bodyImages = bimg;
        bodyImagesList = parseStringList(bodyImages);
        return this;
    }

    public final String getNewsScore() {
        return newsScore;
    }

    public final NewsItem setHeadImage(String headImage) {
        this.headImage = headImage;
        return this;
    }

    public final String getEroticScore() {
        return eroticScore;
    }

    public final void setStime(String stime) {
        this.storeTime = stime;

    }

    @Override
    public final String toString() {
        // Renders the JSON from toJsonObject, so a malformed cpack or info shortens this text as
        // described there.
        return toJsonObject().toString();
    }

    public final NewsItem setParentCid(String parentCid) {
        this.parentCid = parentCid;
        return this;
    }

    public final String getLikeCount() {
        return likeCount;
    }

    public final String getDislikeCount() {
        return dislikeCount;
    }

    public final NewsItem setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        return this;
    }

    public final String getCpack() {
        return cpack;
    }

    public final NewsItem setCpId(String cpId) {
        this.cpId = cpId;
        return this;
    }

    public final String getBody() {
        return body;
    }

    public final String getBodyImages() {
        return bodyImages;
    }

    public final ArrayList<String> getBodyImagesList() {
        return bodyImagesList;
    }

    public final String getKeywords() {
        return keywords;
    }

    public final NewsItem setKeywords(String keywords) {
        this.keywords = keywords;
        this.keywordsList = parseStringList(keywords);
        return this;
    }

    public final String getType() {
        return type;
    }

    /**
     * type is neither written by toContentValues nor read by any loader, so it must be set again
     * after an item is rebuilt from storage or JSON.
     */
    public final NewsItem setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * getTags and setTags work on editorTag; setTags refreshes the parsed editorTagList as well.
     */
    public final String getTags() {
        return editorTag;
    }

    public final NewsItem setTags(String tags) {
        this.editorTag = tags;
        this.editorTagList = parseStringList(tags);
        return this;
    }
}
