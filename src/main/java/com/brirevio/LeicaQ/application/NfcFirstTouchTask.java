/*
 * Runs on the activity's handler after a first NFC touch. It marks the controller's first touch
 * and processing state, then starts NfcFirstTouchActivity for a result.
 */
package com.brirevio.LeicaQ.application;

import android.content.Intent;

import com.brirevio.LeicaQ.view.common.NfcFirstTouchActivity;

class NfcFirstTouchTask implements Runnable {

    final NfcCallback owner;

    NfcFirstTouchTask(final NfcCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.activity.nfcController.firstTouch = true;

        Intent firstTouchIntent = new Intent(owner.activity.context, NfcFirstTouchActivity.class);
        owner.activity.nfcController.setProcessing(true, false);
        // Request code 14 is the code the activity's result handling receives back.
        owner.activity.startActivityForResult(firstTouchIntent, 14);

    }
}
