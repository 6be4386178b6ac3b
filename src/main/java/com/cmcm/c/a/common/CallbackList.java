/*
 * Holds callback objects in a list that can be iterated inside nested batches; beginBatch and
 * endBatch share a depth counter.
 */
package com.cmcm.c.a.common;

import java.util.ArrayList;
import java.util.Iterator;

public final class CallbackList {
    private ArrayList items = new ArrayList();
    private final Class type = null;
    private int depth;
    private boolean dirty;

    public final Iterator iterator() {
        return this.items.iterator();
    }

    /**
     * Appends without checking for duplicates or null.
     */
    public final void add(Object item) {
        this.items.add(item);
    }

    public final void beginBatch() {
        this.depth += 1;
    }

    // Once the outermost batch ends, null entries are dropped if marked dirty.
    public final void endBatch() {
        this.depth -= 1;
        if ((this.depth == 0) && (this.dirty)) {
            this.dirty = false;
            int i = 0;
            int size = this.items.size();
            // Copies non-null entries in their order into a new list, so [a, null, b] becomes [a,
            // b]; iterators already taken still walk the old list.
            ArrayList compacted = new ArrayList(size);
            while (i < size) {
                if (this.items.get(i) != null) {
                    compacted.add(this.items.get(i));
                }
                i += 1;
            }
            this.items = compacted;
        }
    }
}
