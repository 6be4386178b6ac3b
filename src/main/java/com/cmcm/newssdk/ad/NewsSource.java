package com.cmcm.newssdk.ad;

/** One ad placement of the news SDK; adId above zero enables it and is its pool weight. */
public final class NewsSource {
    /**
     * Stored as given: an adId of zero or below leaves this placement disabled, above zero it is
     * its pool weight.
     */
    public final int placementId;
    public final SourceConfig.SourceType sourceType;
    public final SourceConfig.SourceCategory category;
    public final int adId;

    public NewsSource(int placementId, SourceConfig.SourceType sourceType, SourceConfig.SourceCategory category, int adId) {
        this.placementId = placementId;
        this.sourceType = sourceType;
        this.category = category;
        this.adId = adId;
    }
}
