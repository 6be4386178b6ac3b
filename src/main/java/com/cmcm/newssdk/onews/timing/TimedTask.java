/*
 * Named holder for a millisecond value, which toString prints as a bare decimal number.
 */
package com.cmcm.newssdk.onews.timing;

public class TimedTask {
    public String name;
    long timestamp = 0;
    
    public TimedTask(String name) {
        this.name = name;
    }
    
    @Override
    public String toString() {
        return String.format("%d", this.timestamp);
    }
}
