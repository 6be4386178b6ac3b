package com.cmcm.c.a.common;

import com.cmcm.report.api.EventRecorder;

/** Cloud-config values that can be read again from their source. */
public interface CloudConfig extends EventRecorder {
    void refresh();
}
