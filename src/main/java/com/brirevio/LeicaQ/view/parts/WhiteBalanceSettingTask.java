package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Sends the white-balance value at the wheel's current index. A failure is only logged; a
 * value the camera took is told to the live view, which reads the camera's settings again.
 */
class WhiteBalanceSettingTask implements Runnable {
    final WheelScrollListener owner;

    WhiteBalanceSettingTask(WheelScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AbstractWheel wheel = this.owner.wheel;
        if (!wheel.settingsClient.setSetting("whitebalance", wheel.modeTarget[wheel.currentItemIdx]).isSucceeded()) {
            AppLog.warn(wheel.logTag, "SetSetting fail.");
        } else if (wheel.activity != null) {
            wheel.activity.onModeChanged();
        }
    }
}
