package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Sends the white-balance value at the wheel's current index. A failure is only logged.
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
        }
    }
}
