/*
 * Writes the wheel's currently chosen mode to the "photo_rec_mode" setting through the wheel's
 * settings client. On failure it logs a warning, and on success it tells the wheel's activity, if
 * one is set, that the mode changed.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.util.AppLog;

class PhotoRecModeRunnable implements Runnable {
    @Override
    public void run() {
        // The value written is the modeTarget entry at the wheel's current item index, so that
        // index must lie within modeTarget.
        if (!((AbstractWheel) wheel).settingsClient.setSetting("photo_rec_mode", ((AbstractWheel) wheel).modeTarget[wheel.currentItemIdx]).isSucceeded()) {
            AppLog.warn(((AbstractWheel) wheel).logTag, "SetSetting fail.");
        } else if (((AbstractWheel)wheel).activity != null) {
            ((AbstractWheel) wheel).activity.onModeChanged();
        }
    }

    final AbstractWheel wheel;

    PhotoRecModeRunnable(AbstractWheel wheel) {
        this.wheel = wheel;
    }
}
