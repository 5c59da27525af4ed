package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Sends the exposure-compensation value of the entry at the wheel's current index. A failure is only logged; a
 * value the camera took is told to the live view, which reads the camera's settings again.
 */
class ExposureSettingTask implements Runnable {
    final WheelScrollListener owner;

    ExposureSettingTask(WheelScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AbstractWheel wheel = this.owner.wheel;
        if (!wheel.settingsClient.setSetting("exposure", wheel.focalTarget[wheel.currentItemIdx].value).isSucceeded()) {
            AppLog.warn(wheel.logTag, "SetSetting fail.");
        } else if (wheel.activity != null) {
            wheel.activity.onModeChanged();
        }
    }
}
