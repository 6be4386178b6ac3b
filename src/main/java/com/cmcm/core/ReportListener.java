package com.cmcm.core;

/** Told of a failed report: the page id, the code "1" and the error detail. */
public interface ReportListener {
    void onReport(String posId, String code, String detail);
}
