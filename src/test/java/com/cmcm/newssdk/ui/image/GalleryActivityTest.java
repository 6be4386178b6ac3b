package com.cmcm.newssdk.ui.image;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cmcm.newssdk.NewsResources;
import com.cmcm.newssdk.NewsSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Test
    public void opensOnTheChosenImageAndSwipesToTheNext() {
        NewsSdk.DEFAULT.initialize(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("paths", new ArrayList<>(Arrays.asList("http://images.example/a.jpg",
                        "http://images.example/b.jpg", "http://images.example/c.jpg")))
                .putExtra("default_selection", 1);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TextView indicator = (TextView) activity.findViewById(NewsResources.ResId.galleryIndicator);
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());

        activity.viewPager.setCurrentItem(2);
        assertEquals("3/3", indicator.getText().toString());
        activity.findViewById(NewsResources.ResId.galleryClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
