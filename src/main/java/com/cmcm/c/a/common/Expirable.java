package com.cmcm.c.a.common;

/** Told when the check intervals have been applied again. */
public interface Expirable {
    void onExpired();
}
