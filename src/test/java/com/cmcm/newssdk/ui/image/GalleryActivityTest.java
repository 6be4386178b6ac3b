/*
 * Starts GalleryActivity from an Intent whose "paths" extra lists one image URL, after
 * initializing the SDK. It checks that a click on the close view finishes the activity.
 */
package com.cmcm.newssdk.ui.image;

import android.content.Intent;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Test
    public void theCloseButtonFinishesTheGallery() {
        NewsSdk.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("paths", new ArrayList<>(Arrays.asList("http://images.example/a.jpg")));
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        activity.findViewById(NewsResources.ResId.galleryClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
