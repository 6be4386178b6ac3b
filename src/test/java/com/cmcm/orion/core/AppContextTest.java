package com.cmcm.orion.core;

import com.cmcm.adsdk.AdSdk;
import com.cmcm.orion.picks.internal.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cmcm.newssdk.onews.util.TestNetworks;
import stubs.newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    @Test(expected = IllegalArgumentException.class)
    public void emptyPublisherIdIsRefused() {
        AppContext.init(RuntimeEnvironment.getApplication(), "");
    }

    @Test
    public void initFetchesTheExpiredConfigWithThePublishersInterval() throws Exception {
        TestNetworks.useServer();
        try {
            AdSdk.init(RuntimeEnvironment.getApplication(), "100", "");
            AppContext.init(RuntimeEnvironment.getApplication(), "100");
            // Polls up to 50 times at 100 ms, about 5 seconds, because the saved config may appear
            // only after init returns; the assertion below fails if it never does.
            for (int i = 0; i < 50 && AdConfig.isExpired("config_last_save_time"); i++) {
                Thread.sleep(100);
            }
            assertFalse(AdConfig.isExpired("config_last_save_time"));
            assertEquals(1500, AdConfig.getInterval());
        } finally {
            NewsServer.stop();
        }
    }
}
