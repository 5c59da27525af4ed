/*
 * Shows the preview menus at once and hides them five seconds later through a delayed message.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint({ "HandlerLeak" })
class MenuHideHandler extends Handler {
    OneContentPreviewController owner;

    public void scheduleHide() {
        // Removing the earlier message restarts the 5000 ms countdown on every call.
        this.removeMessages(0);
        this.sendMessageDelayed(this.obtainMessage(0), 5000L);
        this.owner.setMenuVisibility(0);
    }

    @Override
    public void handleMessage(final Message message) {
        this.owner.setMenuVisibility(4);
    }
}
