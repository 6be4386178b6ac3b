/*
 * Callback that receives a Location.
 */
package com.cmcm.c.a.common;

import android.location.Location;

public interface LocationListener {
    public void onLocation(Location location);
}
