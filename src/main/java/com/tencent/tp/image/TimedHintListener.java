/*
 * Dismisses the owning hint on any tick and ignores the tick value.
 */
package com.tencent.tp.image;

class TimedHintListener implements TimerScheduler.TickListener {
    final TimedHintView owner;

    TimedHintListener(TimedHintView owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerTick(int tickValue) {
        this.owner.dismiss();
    }
}
