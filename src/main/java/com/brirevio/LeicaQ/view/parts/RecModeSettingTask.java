package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Sends the picture mode value at the wheel's current index. A failure is only logged.
 */
class RecModeSettingTask implements Runnable {
    final WheelScrollListener owner;

    RecModeSettingTask(WheelScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AbstractWheel wheel = this.owner.wheel;
        if (!wheel.settingsClient.setSetting("photo_rec_mode", wheel.modeTarget[wheel.currentItemIdx]).isSucceeded()) {
            AppLog.warn(wheel.logTag, "SetSetting fail.");
        }
    }
}
