package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.app.ProgressDialog;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;

/**
 * Reconnects the phone to the camera's access point after a share switched networks. It runs on its
 * own thread from construction, with a wait dialog, and stays active until the phone is back on
 * the access point, 30 s have passed, or setActive(false) stops it.
 */
class ApReconnectTask implements Runnable {
    private final Activity activity;
    private final String ssid;
    private volatile boolean active = true;
    private ProgressDialog dialog;

    ApReconnectTask(Activity activity, String ssid, String target, boolean showProgress) {
        this.activity = activity;
        this.ssid = ssid;
        if (showProgress) {
            dialog = ProgressDialog.show(activity, null, activity.getString(R.string.cmn_msg_just_a_moment), true);
        }
        new Thread(this).start();
    }

    @Override
    public void run() {
        ConnectivityChecker checker = new ConnectivityChecker();
        if (ssid != null) {
            checker.connectAp(activity, ssid, false, new int[1]);
        }
        long start = System.currentTimeMillis();
        while (active && ssid != null && !checker.isConnected(activity, ssid, -1)
                && System.currentTimeMillis() - start < 30000L) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                break;
            }
        }
        active = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    void setActive(boolean active) {
        this.active = active;
    }

    boolean isActive() {
        return active;
    }
}
