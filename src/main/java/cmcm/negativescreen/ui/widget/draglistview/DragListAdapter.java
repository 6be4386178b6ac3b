/*
 * Base adapter for DragListView. Subclasses supply ids and rows, and the list lives in itemList,
 * which the view reorders in place during a drag. Each DragViewHolder makes its handle start that
 * drag and forwards clicks and long clicks to abstract methods.
 */
package cmcm.negativescreen.ui.widget.draglistview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/**
 * Adapter of a DragListView: rows move within itemList while they are dragged by their handle.
 */
public abstract class DragListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List itemList;

    protected void init() {
        // Stable ids let RecyclerView keep each row's view with its item while rows move.
        // RecyclerView refuses this change once observers are registered, so init must run before
        // the adapter is attached.
        setHasStableIds(true);
    }

    public void setItemList(List itemList) {
        // The list is kept by reference, so the caller's list changes along with every drag.
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    public abstract long getUniqueItemId(int position);

    @Override
    public long getItemId(int position) {
        // Each id must be unique within the list for stable ids to hold.
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return itemList == null ? 0 : itemList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder is cast to DragViewHolder, so a subclass's onCreateViewHolder must return
        // one.
        onBindViewHolder((DragViewHolder) holder, position);
    }

    public void onBindViewHolder(DragViewHolder holder, int position) {
    }

    public abstract static class DragViewHolder extends RecyclerView.ViewHolder {

        // a touch on the handle view starts the drag of this row
        public DragViewHolder(final View itemView, int handleResId) {
            super(itemView);
            itemView.findViewById(handleResId).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the first touch starts a drag, and the row's parent must be a
                    // DragListView. Returning false leaves the event to the row's click and long
                    // click handling.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        ((DragListView) itemView.getParent()).startDrag(DragViewHolder.this);
                    }
                    return false;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked();
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClicked();
                }
            });
        }

        public abstract void onItemClicked();

        public abstract boolean onItemLongClicked();
    }
}
