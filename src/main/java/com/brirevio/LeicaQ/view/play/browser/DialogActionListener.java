/*
 * Dialog button handler that first removes its own dialog by id. Id 50047 then runs the share, and
 * id 50049 opens dialog 50047. As a result, 50049 leads to a second confirmation before
 * executeShare runs.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 다이얼로그 액션리스너
 */
class DialogActionListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int buttonId;
    private final ShareMenuController browserListener;

    DialogActionListener(Activity activity, int buttonId, ShareMenuController browserListener) {
        this.activity = activity;
        this.buttonId = buttonId;
        this.browserListener = browserListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removing the dialog before acting means it is built anew the next time its id is shown;
        // ids other than these two are only removed.
        activity.removeDialog(buttonId);
        if (buttonId == 50047) {
            browserListener.executeShare();
        } else if (buttonId == 50049) {
            activity.showDialog(50047);
        }
    }
}
