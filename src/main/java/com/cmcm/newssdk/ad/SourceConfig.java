package com.cmcm.newssdk.ad;

/** Kinds of ad source: the type of ads and where they are shown. */
public final class SourceConfig {
    public enum SourceType {
        /**
         * NATIVE is the only source type defined here.
         */
        NATIVE
    }

    /** LIST: the news list; MIXED: the top of an article; DETAIL: its related news. */
    public enum SourceCategory {
        LIST, MIXED, DETAIL
    }
}
