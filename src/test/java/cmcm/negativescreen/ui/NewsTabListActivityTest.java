package cmcm.negativescreen.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsTabListActivityTest {

    @Test
    public void tabListListensForTheScreenUntilDestroyed() {
        ActivityController<NewsTabListActivity> controller = Robolectric.buildActivity(NewsTabListActivity.class).setup();
        Intent screenOff = new Intent(Intent.ACTION_SCREEN_OFF);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(screenOff));
        controller.get().sendBroadcast(screenOff);
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(screenOff));
    }
}
