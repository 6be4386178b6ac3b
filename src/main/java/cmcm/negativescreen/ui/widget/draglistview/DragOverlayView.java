package cmcm.negativescreen.ui.widget.draglistview;

import android.content.Context;
import android.view.View;

/**
 * The view drawn above a BoardView's columns at the finger while an item is dragged.
 */
public class DragOverlayView {
    private final View view;
    private int offsetX;
    private int offsetY;

    public DragOverlayView(Context context) {
        view = new View(context);
    }

    public View getView() {
        return view;
    }

    // the origin of the column the item is over
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    // centres the view on (x, y) of that column
    public void setPosition(float x, float y) {
        // For example, with offset (100, 0), x = 50 and a width of 40, the view's left edge is at
        // 130.
        view.setX(offsetX + x - view.getWidth() / 2f);
        view.setY(offsetY + y - view.getHeight() / 2f);
    }
}
