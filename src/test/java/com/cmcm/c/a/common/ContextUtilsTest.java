package com.cmcm.c.a.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilsTest {

    @Test
    public void appStartHasTheReporterWaitForTheNetworkAndCloudConfig() {
        shadowOf(ContextUtils.getHandler().getLooper()).idle();
        for (String action : new String[]{"android.net.conn.CONNECTIVITY_CHANGE", "com.cmplay.activesdk.cloud_cfg.update"}) {
            boolean registered = false;
            for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action))) {
                registered |= receiver instanceof ChangeReceiver;
            }
            assertTrue(action, registered);
        }
    }
}
