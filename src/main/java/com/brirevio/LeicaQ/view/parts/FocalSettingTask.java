package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Sends the focal step at the wheel's current index as a fraction over 256; for example, value 512
 * gives "512/256". A failure is only logged.
 */
class FocalSettingTask implements Runnable {
    final WheelScrollListener owner;

    FocalSettingTask(WheelScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!((AbstractWheel) this.owner.wheel).v.setSetting("focal", new StringBuilder(String.valueOf(String.valueOf(this.owner.wheel.focalSteps[this.owner.wheel.currentIndex].value))).append("/256").toString()).isSuccess()) {
            AppLog.warn(((AbstractWheel) this.owner.wheel).u, "SetSetting fail.");
        }
    }
}
