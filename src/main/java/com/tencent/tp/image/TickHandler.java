/*
 * Passes the same fixed tick value to the listener for each message, on the Looper thread that was
 * current when the handler was built.
 */
package com.tencent.tp.image;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
    private int tickValue;
    private TimerScheduler.TickListener listener;

    public TickHandler(int tickValue, TimerScheduler.TickListener listener) {
        this.tickValue = tickValue;
        this.listener = listener;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        this.listener.onTimerTick(this.tickValue);
    }
}
