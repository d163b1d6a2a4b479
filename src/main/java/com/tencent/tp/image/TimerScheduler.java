/*
 * Schedules a TickTask on a java.util.Timer as soon as it is constructed, either once after delay
 * milliseconds or repeatedly every delay milliseconds. Each tick reaches the listener through a
 * TickHandler.
 */
package com.tencent.tp.image;

import java.util.Timer;

public class TimerScheduler {
    private Timer timer;
    private TickTask task;

    public interface TickListener {
        void onTimerTick(int tickValue);
    }

    public TimerScheduler(int initialValue, int delay, boolean oneShot, TickListener listener) {
        TickHandler handler = new TickHandler(initialValue, listener);
        this.timer = new Timer();
        this.task = new TickTask(handler);
        if (oneShot) {
            this.timer.schedule(this.task, delay);
        } else {
            // In the repeating case delay must be positive, because Timer rejects a period of
            // zero.
            this.timer.schedule(this.task, delay, delay);
        }
    }

    public void start() {
    }

    public void cancel() {
        if (this.timer != null) {
            // Stops all future runs, and setting the timer to null makes a second cancel do
            // nothing.
            this.timer.cancel();
            this.timer = null;
        }
    }
}
