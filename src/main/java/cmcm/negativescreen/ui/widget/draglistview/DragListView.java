/*
 * Wraps an ItemTouchHelper that moves rows only vertically. setupDrag must run before any row's
 * handle calls startDrag, because startDrag uses the helper it creates. Each accepted move
 * reorders the adapter's itemList, notifies the adapter and then the DragListener.
 */
package cmcm.negativescreen.ui.widget.draglistview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import java.util.List;

/**
 * A vertical list whose rows are dragged up and down by their handle; the first row stays in
 * place.
 */
public class DragListView extends RecyclerView {
    private DragListener dragListener;
    private ItemTouchHelper itemTouchHelper;

    public interface DragListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setupDrag() {
        // Drag directions are up and down only; swipe flags are 0, so rows can't be swiped away
        // and onSwiped stays empty.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder source, ViewHolder target) {
                int from = source.getAdapterPosition();
                int to = target.getAdapterPosition();
                // Moves from or onto position 0 are refused, and so is an unknown position, since
                // NO_POSITION is -1; dragging row 2 upward stops at row 1.
                if (from <= 0 || to <= 0) {
                    return false;
                }
                List list = ((DragListAdapter) getAdapter()).itemList;
                // Reorders in place: moving 3 to 1 puts the item at 1 and shifts the old rows 1
                // and 2 down by one.
                list.add(to, list.remove(from));
                getAdapter().notifyItemMoved(from, to);
                if (dragListener != null) {
                    dragListener.onItemMoved(from, to);
                }
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Drags start only from a touch on the handle, which leaves long press to the
                // holder's onItemLongClicked.
                return false;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(this);
    }

    // the ItemTouchHelper scrolls the list itself while a row is held at its top or bottom edge
    public void setupScroll() {
    }

    /**
     * Rebinds every row.
     */
    public void refresh() {
        getAdapter().notifyDataSetChanged();
    }

    void startDrag(ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }
}
