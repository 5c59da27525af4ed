/*
 * Runs three seconds after status 0. It restarts tag detection in the mode that detectionMode
 * holds at that moment, then notifies the result listener to end the wait begun with
 * onWaitDlgStart.
 */
package com.brirevio.LeicaQ.model.service.nfc;

import com.brirevio.LeicaQ.util.AppLog;

class RedetectAndFinishTask implements Runnable {
    final NfcStatusListener listener;

    RedetectAndFinishTask(NfcStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // 3秒後にまたやり直す
        if (listener.service.felicaController != null) {
            // With no FeliCa controller or a released service the restart is skipped, but the notification
            // below still happens.
            if (!listener.service.released) {
                // Mode 1 restarts with startDetection(true) and mode 2 with startDetection(false);
                // any other mode restarts nothing. In both branches tagPending is cleared after
                // the disconnect and before detection starts.
                if (listener.service.detectionMode == 1) {
                    AppLog.debug("NfcService", "NFCタグ検出の再開 NFC");
                    listener.service.disconnectTag();
                    listener.service.tagPending = false;
                    listener.service.felicaController.startDetection(true);
                } else if (listener.service.detectionMode == 2) {
                    AppLog.debug("NfcService", "NFCタグ検出の再開 Felica");
                    AppLog.debug("NfcService", "disconnect start");
                    listener.service.disconnectTag();
                    AppLog.debug("NfcService", "disconnect end");
                    listener.service.tagPending = false;
                    AppLog.debug("NfcService", "startTagDetection start");
                    listener.service.felicaController.startDetection(false);
                    AppLog.debug("NfcService", "startTagDetection end");
                }
            }
        }

        // The notification runs whether or not detection was restarted above, so the wait ends
        // either way as long as a listener is set.
        if (listener.service.resultListener != null) {
            listener.service.resultListener.notifyStatusChanged();
            AppLog.debug("NfcService", "しばらくお待ちくださいダイアログ表示終了通知 finish");
        }
    }
}
