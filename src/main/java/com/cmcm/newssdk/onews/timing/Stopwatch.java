/*
 * Measures elapsed wall-clock milliseconds using the inherited timestamp. start stores the current
 * time, and stop replaces it with the difference, which toString then prints.
 */
package com.cmcm.newssdk.onews.timing;

public final class Stopwatch extends TimedTask {
    
    public Stopwatch(String name) {
        super(name);
    }
    
    public final Stopwatch start() {
        timestamp = System.currentTimeMillis();
        return this;
    }
    
    public final Stopwatch stop() {
        long endtime = System.currentTimeMillis();
        // Example: started at 1000 and stopped at 1250, timestamp becomes 250.
        timestamp = endtime + (-timestamp);        
        return this;
    }
}
