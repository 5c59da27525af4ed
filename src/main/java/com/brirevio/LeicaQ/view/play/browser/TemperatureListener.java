/*
 * Receives status reports but only logs a warning; the temperature string itself is never read or
 * stored.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.model.share.StatusListener;
import com.brirevio.LeicaQ.util.AppLog;

class TemperatureListener implements StatusListener {
    final ShareMenuController browser;

    TemperatureListener(final ShareMenuController browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void onStatus(String temperature) {
        AppLog.warn(ShareMenuController.TAG, "OnTemperature()");
    }
}
