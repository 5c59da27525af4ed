package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Sends the shutter-speed step at the wheel's current index as a fraction over 256. A failure is only logged; a
 * value the camera took is told to the live view, which reads the camera's settings again.
 */
class ShutterSpeedSettingTask implements Runnable {
    final WheelScrollListener owner;

    ShutterSpeedSettingTask(WheelScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AbstractWheel wheel = this.owner.wheel;
        if (!wheel.settingsClient.setSetting("shtrspeed", wheel.focalTarget[wheel.currentItemIdx].code + "/256").isSucceeded()) {
            AppLog.warn(wheel.logTag, "SetSetting fail.");
        } else if (wheel.activity != null) {
            wheel.activity.onModeChanged();
        }
    }
}
