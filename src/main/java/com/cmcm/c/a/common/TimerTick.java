/*
 * Runs the timer's task once and then either reposts itself with the current delay or clears the
 * task when the run limit is reached.
 */
package com.cmcm.c.a.common;

final class TimerTick implements Runnable {
    final RepeatingTimer owner;

    TimerTick(RepeatingTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.task != null) {
            this.owner.task.run();
            RepeatingTimer timer = this.owner;
            timer.count += 1;
            // With maxRuns 3, runs one and two repost; after the third run count is 3, so the task
            // is cleared.
            if (this.owner.count < this.owner.maxRuns) {
                this.owner.handler.postDelayed(this.owner.repeatTask,
                        this.owner.delayMillis);
            } else {
                this.owner.task = null;
            }
        }
    }
}
