package com.cmcm.c.a.common;

/** Work run later through a DeferredRunner. */
interface DeferredTarget {
    void execute();
}
