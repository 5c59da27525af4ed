/*
 * Delayed task posted by CaymanBaseActivity that opens CameraConnectActivity and then finishes the
 * splash activity.
 */
package com.brirevio.LeicaQ.application;

import android.content.Intent;

import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;

class OpenConnectTask implements Runnable {

    final CaymanBaseActivity activity;

    OpenConnectTask(final CaymanBaseActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        // Open CameraConnectActivity
        Intent launchIntent = new Intent(activity.context, CameraConnectActivity.class);
        activity.startActivity(launchIntent);
        // Finishing removes the splash screen from the back stack.
        activity.finish();
    }
}
