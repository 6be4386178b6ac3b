/*
 * Checks that a PicksLoadingActivity set up by Robolectric is not finishing until it gets a new
 * intent whose boolean extra tag_close_dialog is true, and is finishing after that.
 */
package com.cmcm.orion.picks;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PicksLoadingActivityTest {
    @Test
    public void closesWhenAskedTo() {
        ActivityController<PicksLoadingActivity> controller = Robolectric.buildActivity(PicksLoadingActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        controller.newIntent(new Intent().putExtra("tag_close_dialog", true));
        assertTrue(controller.get().isFinishing());
    }
}
