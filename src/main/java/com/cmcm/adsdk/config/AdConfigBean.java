package com.cmcm.adsdk.config;

/** One ad network of a placement: its adapter key, its placement id(s) and its weight. */
public final class AdConfigBean {
    public final String typeKey;
    /**
     * The network's placement id; NativeAdLoader fills it with its posid.
     */
    public final String parameter;
    public final int weight;

    public AdConfigBean(String typeKey, String parameter, int weight) {
        this.typeKey = typeKey;
        this.parameter = parameter;
        this.weight = weight;
    }
}
