package com.cmcm.report.api.monitor;

import com.cmcm.upload.ReportDispatcher;

import java.util.ArrayList;
import java.util.List;

/** The store of report records waiting to be uploaded (nothing in this app writes any yet); once started it is the dispatcher's store. */
public class Monitor {
    private final List<Object> records = new ArrayList<>();
    /**
     * A subset of records. Items listed here are left out of pending until they are cleared or
     * sent.
     */
    private final List<Object> uploading = new ArrayList<>();

    public void start() {
        // Replaces the dispatcher's current store, so records in the store it held before are no
        // longer flushed.
        ReportDispatcher.getInstance().store = this;
    }

    /** The records not being uploaded yet. */
    public synchronized List<Object> pending() {
        List<Object> pending = new ArrayList<>(records);
        // removeAll compares with equals, so equal records all count as uploading together.
        pending.removeAll(uploading);
        return pending;
    }

    public synchronized void setUploading(List items, boolean isUploading) {
        // Removing first keeps an item from being listed twice when it is marked uploading again.
        uploading.removeAll(items);
        if (isUploading) {
            uploading.addAll(items);
        }
    }

    public synchronized void markSent(List items) {
        uploading.removeAll(items);
        records.removeAll(items);
    }
}
