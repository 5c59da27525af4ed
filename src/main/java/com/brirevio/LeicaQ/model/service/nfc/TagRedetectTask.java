package com.brirevio.LeicaQ.model.service.nfc;

import com.brirevio.LeicaQ.util.AppLog;

class TagRedetectTask implements Runnable {
    final NfcService service;

    TagRedetectTask(NfcService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Does nothing once the FeliCa controller is gone or the service is released.
        if (service.felicaController == null) {
            return;
        }
        if (service.released) {
            return;
        }
        // detectionMode selects the detection mode: 1 restarts with startDetection(true) and 2 with
        // startDetection(false). Any other value restarts nothing.
        if (service.detectionMode == 1) {
            AppLog.debug("NfcService", "NFCタグ検出の再開 NFC");
            // The previous tag is disconnected and the pending flag cleared before detection
            // starts again.
            service.disconnectTag();
            service.tagPending = false;
            service.felicaController.startDetection(true);
        } else if (service.detectionMode == 2) {
            AppLog.debug("NfcService", "NFCタグ検出の再開 Felica");
            AppLog.debug("NfcService", "disconnect start");
            service.disconnectTag();
            AppLog.debug("NfcService", "disconnect end");
            service.tagPending = false;
            AppLog.debug("NfcService", "startTagDetection start");
            service.felicaController.startDetection(false);
            AppLog.debug("NfcService", "startTagDetection end");
        }
    }
}
