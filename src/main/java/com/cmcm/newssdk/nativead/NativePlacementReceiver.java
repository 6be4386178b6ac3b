package com.cmcm.newssdk.nativead;

/** Holds the news list's ad provider and hands its ads to the list. */
public final class NativePlacementReceiver {
    private static final NativePlacementReceiver instance = new NativePlacementReceiver();
    private NativeAdProvider provider;

    public static NativePlacementReceiver getInstance() {
        return instance;
    }

    /**
     * Replaces any earlier provider; passing null stops the list's ads until another provider is
     * registered.
     */
    public void registerSource(NativeAdProvider provider) {
        this.provider = provider;
    }

    /** The next ad for the list, or null when none is registered or ready. */
    public NativeAdData getAd() {
        return provider == null ? null : provider.getNativeAd();
    }
}
