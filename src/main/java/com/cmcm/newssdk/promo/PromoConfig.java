package com.cmcm.newssdk.promo;

import com.cmcm.newssdk.NewsResources;

/**
 * Banner images the detail page's promo slot picks from.
 */
public final class PromoConfig {
    /**
     * Three banners, so any picked index must be 0, 1 or 2.
     */
    public static final int[] IMAGES = {NewsResources.drawable.promo_banner_1,
            NewsResources.drawable.promo_banner_2, NewsResources.drawable.promo_banner_3};
}
