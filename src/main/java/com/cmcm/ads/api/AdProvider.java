/*
 * Supplies a list of AdHandle ads for a requested count.
 */
package com.cmcm.ads.api;

import java.util.List;

public interface AdProvider {

    public List<AdHandle> getAds(int count);
}
