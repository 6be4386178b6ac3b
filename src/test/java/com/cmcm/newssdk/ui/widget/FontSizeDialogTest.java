package com.cmcm.newssdk.ui.widget;

import android.app.Activity;
import android.os.Looper;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.state.SdkPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FontSizeDialogTest {
    @Test
    public void theChosenSizeIsSavedWhenTheDialogCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsSdk.DEFAULT.initialize(activity.getApplicationContext());
        FontSizeDialog dialog = new FontSizeDialog.FontSizeDialogBuilder(activity).create();
        dialog.show();
        dialog.findViewById(NewsResources.ResId.font_option3_layout).performClick();
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, SdkPreferences.getInstance(activity).getFontSize());
    }
}
