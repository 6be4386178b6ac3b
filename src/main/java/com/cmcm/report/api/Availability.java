/*
 * Reports whether something is available.
 */
package com.cmcm.report.api;

public interface Availability {

    public boolean isAvailable();
}
