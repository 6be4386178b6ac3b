package com.cmcm.orion.core;

import com.trandsstudio.browser6g.fast.speed.R;

/** The Orion SDK's resource table: each field is the id of a resource under res/. */
public final class OrionResources {
    /**
     * The values come from the host application's R class, so they match its built resources.
     */
    public static final class id {
        public static final int progress_bar = R.id.progress_bar;
    }

    public static final class layout {
        public static final int picks_loading = R.layout.picks_loading;
    }
}
