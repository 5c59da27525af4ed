/*
 * Gets the activity through the listener's owner and closes dialog 60004. When
 * markSetupRecording() returns true, it opens MenuSettingActivity for result 7 with no transition
 * animation, the same direct path that MenuTouchListener takes.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.content.Intent;

import com.brirevio.LeicaQ.view.setting.MenuSettingActivity;

class ConnectedUiRunnable implements Runnable {
    final ServiceEventListener listener;

    ConnectedUiRunnable(ServiceEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.owner.activity.dismissDialog(60004);
        if (this.listener.owner.activity.settingsManager.markSetupRecording()) {
            Intent intent = new Intent(this.listener.owner.activity.context, MenuSettingActivity.class);
            this.listener.owner.activity.startActivityForResult(intent, 7);
            this.listener.owner.activity.overridePendingTransition(0, 0);
        }
    }
}
