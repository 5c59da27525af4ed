package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Shifts the program line one step per item scrolled, "up" or "down" as the wheel moved. The
 * first failure ends the shift and is only logged.
 */
class ProgramShiftTask implements Runnable {
    final WheelScrollListener owner;

    ProgramShiftTask(WheelScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AbstractWheel wheel = this.owner.wheel;
        for (int i = 0; i < wheel.shiftAmount; i++) {
            if (!wheel.settingsClient.setSetting("program_ae", wheel.scrollDirection).isSucceeded()) {
                AppLog.warn(wheel.logTag, "SetSetting fail.");
                return;
            }
        }
    }
}
