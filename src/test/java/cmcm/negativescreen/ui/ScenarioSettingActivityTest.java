/*
 * Robolectric test of the channel ordering screen. It sets three scenarios in the SDK, drags rows
 * of the DragListView by their handles with synthetic touch events, pauses the activity and reads
 * the saved order back from SdkPreferences. The drag helper finds the handle's centre in list
 * coordinates, moves it a fractional number of row heights, and idles the main looper so the list
 * settles before the next drag.
 */
package cmcm.negativescreen.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cmcm.negativescreen.ui.widget.draglistview.DragListView;

import com.cmcm.newssdk.NewsSdk;
import com.cmcm.newssdk.onews.model.Channel;
import com.cmcm.newssdk.onews.model.ONewsScenario;
import com.cmcm.newssdk.state.SdkPreferences;
import com.trandsstudio.browser6g.fast.speed.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScenarioSettingActivityTest {

    @Test
    public void draggingAChannelSavesTheNewOrderAndTheFirstStays() {
        // Starting order of channel ids: 0, 3, 1.
        NewsSdk.DEFAULT.setScenarios(new ArrayList<ONewsScenario>(Arrays.asList(ONewsScenario.create((byte) 0),
                ONewsScenario.create((byte) 3), ONewsScenario.create((byte) 1))));
        ActivityController<ScenarioSettingActivity> controller = Robolectric.buildActivity(ScenarioSettingActivity.class).setup();
        // Idling lets the list lay out, so view holders exist for
        // findViewHolderForAdapterPosition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DragListView list = controller.get().findViewById(R.id.drag_list_view);
        // Row 1 (channel 3) moves down 1.6 rows past channel 1, giving 0, 1, 3.
        drag(list, 1, 1.6f);
        // Row 2 (now channel 3) moves up 2.6 rows, far enough to pass row 0; the expected 0, 1, 3
        // shows the first row keeps its place.
        drag(list, 2, -2.6f);
        // The saved order is read only after pause, which is when the test expects it stored.
        controller.pause();
        List<String> ids = new ArrayList<String>();
        for (Channel channel : Channel.parseList(SdkPreferences.getInstance(list.getContext()).getScenario())) {
            ids.add(channel.getId());
        }
        assertEquals(Arrays.asList("0", "1", "3"), ids);
    }

    // holds the handle of a row and moves it by the given number of rows
    private static void drag(DragListView list, int row, float rows) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        View handle = item.findViewById(R.id.iv_up_down);
        // The handle's centre is the item's offset plus the handle's offset inside it plus half
        // the handle's size, so the events land on the handle in the list's coordinates.
        float x = item.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = item.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 1 px move comes first, before the jump to the full distance.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + 1, 0));
        // The distance is rows times the row height; for a 100 px row, 1.6 rows is 160 px down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + rows * item.getHeight(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + rows * item.getHeight(), 0));
        // Lets the drop and the adapter update finish before the next drag or read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
