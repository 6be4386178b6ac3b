/*
 * Plain holder for a string key and value, filled through setters; the class has no getters.
 */
package com.cmcm.newssdk.onews.model;

public final class KeyValue
{
    private String key;
    private String value;
    
    public final void setKey(final String key) {
        this.key = key;
    }
    
    public final void setValue(final String value) {
        this.value = value;
    }
}
