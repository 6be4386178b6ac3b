/*
 * Holds one flat content report and turns it into a JSONObject whose keys all end in "_newssdk"
 * apart from the function key. Instances are made only through ReportModelBuilder: the caller
 * creates the builder with the function key and chains setters. build then copies every builder
 * field into a new model, which nothing changes afterwards. toJson writes ten entries in a fixed
 * order, and toString shows just the function key and value.
 */
package com.cmcm.newssdk.onews.report.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportModel {
    /**
     * This default is replaced in the constructor by the builder's funcType, which becomes the
     * first JSON key. The other key fields are never reassigned.
     */
    private String funcType = "func_type";
    private String functionValue;
    private String impressionKey = "impression_newssdk";
    private int impression;
    private String clickKey = "click_newssdk";
    private int click;
    private String sourceKey = "source_newssdk";
    private String source;
    private String uptimeKey = "uptime2_newssdk";
    private long uptime;
    private String titleKey = "title_newssdk";
    private String title;
    private String contentIdKey = "contentid_newssdk";
    private String contentId;
    private String channelKey = "channel_newssdk";
    private String channel;
    private String openTimeKey = "opentime_newssdk";
    private long openTime;
    private String leaveTimeKey = "leavetime_newssdk";
    private long leaveTime;

    /**
     * Copies all eleven builder values. Values not set on the builder arrive as null for strings
     * and 0 for the numbers.
     */
    private ReportModel(ReportModelBuilder builder) {
        this.funcType = builder.funcType;
        this.functionValue = builder.functionValue;
        this.impression = builder.impression;
        this.click = builder.click;
        this.source = builder.source;
        this.title = builder.title;
        this.contentId = builder.contentId;
        this.channel = builder.channel;
        this.uptime = builder.uptime;
        this.openTime = builder.openTime;
        this.leaveTime = builder.leaveTime;
    }

    /**
     * A null string value drops its key, because org.json's put removes the mapping for a null
     * value. Ints and longs are always written, as 0 when unset.
     */
    public final JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(this.funcType, this.functionValue);
            object.put(this.impressionKey, this.impression);
            object.put(this.clickKey, this.click);
            object.put(this.sourceKey, this.source);
            object.put(this.uptimeKey, this.uptime);
            object.put(this.titleKey, this.title);
            object.put(this.contentIdKey, this.contentId);
            object.put(this.channelKey, this.channel);
            object.put(this.openTimeKey, this.openTime);
            object.put(this.leaveTimeKey, this.leaveTime);
        } catch (JSONException e) {
            // On failure, the stack trace is printed and null is returned instead of a partly
            // filled object. A caller therefore gets either null or an object that passed every
            // put.
            e.printStackTrace();
            return null;
        }
        return object;
    }

    @Override
    public final String toString() {
        // Only the function key and value appear here, not the counts, texts or times.
        return "DmcModel [functionType=" + this.funcType + ", functionValue = " + this.functionValue + "]";
    }

    /**
     * Mutable, chainable builder: each setter returns this, so the calls can be strung together
     * and finished with build. A builder reused for a second build keeps the values set earlier.
     */
    public static final class ReportModelBuilder {
        private String funcType;
        private String functionValue;
        private int impression;
        private int click;
        private String source;
        private String title;
        private String contentId;
        private String channel;
        private long uptime;
        private long openTime;
        private long leaveTime;

        /**
         * The given funcType becomes the model's first JSON key, such as the "func_type" that
         * ContentReporter passes. functionValue stays null until setFunctionValue.
         */
        public ReportModelBuilder(String funcType) {
            this.funcType = null;
            this.functionValue = null;
            this.funcType = funcType;
        }

        public final ReportModelBuilder setImpression(int impression) {
            this.impression = impression;
            return this;
        }

        public final ReportModelBuilder setClick(int click) {
            this.click = click;
            return this;
        }

        public final ReportModelBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public final ReportModelBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public final ReportModelBuilder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public final ReportModelBuilder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public final ReportModelBuilder setUptime(long uptime2) {
            this.uptime = uptime2;
            return this;
        }

        public final ReportModelBuilder setOpenTime(long openTime2) {
            this.openTime = openTime2;
            return this;
        }

        /**
         * Unlike the other setters, this takes no argument and always stores 1. leavetime_newssdk
         * is therefore 1 in any model built after this call and 0 otherwise.
         */
        public final ReportModelBuilder markLeaveTime() {
            this.leaveTime = 1;
            return this;
        }

        public final ReportModelBuilder setFunctionValue(String functionValue2) {
            this.functionValue = functionValue2;
            return this;
        }

        /**
         * Each call makes a new model from the builder's current values.
         */
        public final ReportModel build() {
            return new ReportModel(this);
        }
    }
}
