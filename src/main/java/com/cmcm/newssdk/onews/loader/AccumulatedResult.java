/*
 * Collects items from several results: appendResult adds another holder's items to this list and
 * ignores holders whose items are null.
 */
package com.cmcm.newssdk.onews.loader;

public final class AccumulatedResult extends ResultHolder {
    public final void appendResult(ResultHolder rs) {
        if (rs.getItems() != null) {
            this.getItems().addAll(rs.getItems());
        }
    }
}
