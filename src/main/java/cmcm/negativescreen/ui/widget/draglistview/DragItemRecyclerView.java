/*
 * Tracks one dragged row by adapter position and id, and edits the DragListAdapter's itemList
 * directly, notifying the adapter after each change. addDragItem starts a drag on an inserted
 * item, onDragging moves it, and removeDragItem takes it out and ends the drag. endDrag only
 * clears the markers.
 */
package cmcm.negativescreen.ui.widget.draglistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * A column of a BoardView: holds the item being dragged, moves it under the finger and hands it
 * over to another column.
 */
public class DragItemRecyclerView extends RecyclerView {
    /**
     * NO_POSITION means no drag is in progress; isDragging checks only this.
     */
    private int dragPosition = NO_POSITION;
    private long dragItemId = NO_ID;

    public DragItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getDragItemId() {
        return dragItemId;
    }

    public boolean isDragging() {
        return dragPosition != NO_POSITION;
    }

    public Object removeDragItem() {
        if (!isDragging()) {
            return null;
        }
        // Returns null when no drag is in progress.
        Object item = items().remove(dragPosition);
        getAdapter().notifyItemRemoved(dragPosition);
        endDrag();
        return item;
    }

    // the item goes in at the row under y, or at the end
    public void addDragItem(float y, Object item, long id) {
        View child = findChildViewUnder(getWidth() / 2f, y);
        // The lookup uses the horizontal centre, so only y picks the row. If y is over the third
        // row, the item goes in at position 2 and that row moves down.
        int position = child != null ? getChildAdapterPosition(child) : getAdapter().getItemCount();
        items().add(position, item);
        getAdapter().notifyItemInserted(position);
        dragPosition = position;
        dragItemId = id;
    }

    public void onDragging(float x, float y) {
        View child = findChildViewUnder(x, y);
        int position = child != null ? getChildAdapterPosition(child) : NO_POSITION;
        // Nothing moves while the finger is between rows or over the dragged row. Otherwise the
        // item jumps straight to the row under the finger: moving from 1 to 4 shifts the old rows
        // 2 to 4 up by one.
        if (isDragging() && position != NO_POSITION && position != dragPosition) {
            items().add(position, items().remove(dragPosition));
            getAdapter().notifyItemMoved(dragPosition, position);
            dragPosition = position;
        }
    }

    public void endDrag() {
        dragPosition = NO_POSITION;
        dragItemId = NO_ID;
    }

    /**
     * The adapter must be a DragListAdapter; any other adapter fails this cast.
     */
    private List items() {
        return ((DragListAdapter) getAdapter()).itemList;
    }
}
