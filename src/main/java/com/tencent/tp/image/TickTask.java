/*
 * Each run posts an empty message to TickHandler, moving the listener call off the Timer's
 * background thread onto the handler's thread.
 */
package com.tencent.tp.image;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask {
    private TickHandler handler;

    public TickTask(TickHandler handler) {
        this.handler = handler;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        Message msg = this.handler.obtainMessage();
        this.handler.sendMessage(msg);
    }
}
