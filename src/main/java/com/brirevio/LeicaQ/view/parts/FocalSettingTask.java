/*
 * Runnable that sends the wheel's currently selected focal target code to the settings client as a
 * "code/256" string, and logs a warning when the call does not succeed.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

class FocalSettingTask implements Runnable {
    final WheelScrollListener owner;

    FocalSettingTask(WheelScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // For example, a target code of 512 is sent as "512/256".
        if (!this.owner.wheel.settingsClient.setSetting("focal", new StringBuilder(String.valueOf(String.valueOf(this.owner.wheel.focalTarget[this.owner.wheel.currentItemIdx].code))).append("/256").toString()).isSucceeded()) {
            AppLog.warn(this.owner.wheel.logTag, "SetSetting fail.");
        }
    }
}
