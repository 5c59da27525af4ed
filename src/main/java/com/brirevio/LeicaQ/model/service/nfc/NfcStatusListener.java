/*
 * Reacts to status codes from the NFC layer by updating NfcService flags, telling resultListener
 * whether NFC is usable and restarting tag detection. Statuses 10 and 20 choose detection mode 1
 * or 2, disconnect any tag and start detection with true or false. The other listed nonzero
 * statuses only clear serviceReady and report false. Status 0 resets the service, reads the card,
 * starts the wait dialog and schedules RedetectAndFinishTask on the service handler three seconds
 * later. Any exception from these steps is logged and swallowed.
 */
package com.brirevio.LeicaQ.model.service.nfc;

import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.common.felica.StatusListener;

class NfcStatusListener implements StatusListener {
    final NfcService service;

    NfcStatusListener(NfcService service) {
        this.service = service;
    }

    @Override
    public void onStatusChanged(int status) {
        try {
            AppLog.debug("NfcService", "statusReceived Start");
            switch (status) {
                // Status 10 marks NFC available and records mode 1, which the delayed redetect
                // tasks map to startDetection(true); serviceReady is not touched in this branch.
                case 10:
                    service.nfcAvailable = true;
                    service.detectionMode = 1;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_NFC_AVAILABLE");
                    service.resultListener.onEnableNfc(true);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(false)");
                    service.resultListener.notifyStatusChanged();

                    // disconnectTag runs before startDetection, the same order the delayed
                    // redetect tasks use.
                    service.disconnectTag();
                    service.felicaController.startDetection(true);
                    break;
                // Statuses 11 and 12 share one branch: serviceReady is cleared and the listener is
                // told NFC is off. detectionMode keeps its previous value, so a later delayed
                // redetect still restarts in that mode.
                case 11:
                case 12:
                    service.serviceReady = false;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_NFC_DISABLED/STATUS_NFC_NOT_EQUIPPED");
                    service.resultListener.onEnableNfc(false);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(false)");
                    service.resultListener.notifyStatusChanged();
                    break;
                // Status 20 is the only case that sets serviceReady to true; mode 2 maps to
                // startDetection(false) here and in the delayed tasks.
                case 20:
                    service.serviceReady = true;
                    service.detectionMode = 2;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_FELICA_AVAILABLE");
                    service.resultListener.onEnableNfc(true);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(true)");
                    service.resultListener.notifyStatusChanged();

                    service.disconnectTag();
                    service.felicaController.startDetection(false);
                    break;
                // Statuses 21, 22, 23, 25, 26 and 24 each repeat the same steps: clear
                // serviceReady, report onEnableNfc(false), then notify. Only their log text
                // differs.
                case 21:
                    service.serviceReady = false;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_FELICA_NOT_INITIALIZED");
                    service.resultListener.onEnableNfc(false);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(false)");
                    service.resultListener.notifyStatusChanged();
                    break;
                case 22:
                    service.serviceReady = false;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_FELICA_OPEN_FAILED");
                    service.resultListener.onEnableNfc(false);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(false)");
                    service.resultListener.notifyStatusChanged();
                    break;
                case 23:
                    service.serviceReady = false;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_FELICA_LOCKED");
                    service.resultListener.onEnableNfc(false);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(false)");
                    service.resultListener.notifyStatusChanged();
                    break;
                case 25:
                    service.serviceReady = false;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_FELICA_NOT_EQUIPPED");
                    service.resultListener.onEnableNfc(false);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(false)");
                    service.resultListener.notifyStatusChanged();
                    break;
                case 26:
                    service.serviceReady = false;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_FELICA_AlREADY_RUN");
                    service.resultListener.onEnableNfc(false);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(false)");
                    service.resultListener.notifyStatusChanged();
                    break;
                case 24:
                    AppLog.debug("NfcService", "checkFelicaAvailability STATUS_FELICA_RW_NOT_SUPPORTED");
                    service.serviceReady = false;
                    AppLog.debug("NfcService", "case NfcWrapper.STATUS_FELICA_RW_NOT_SUPPORTED");
                    service.resultListener.onEnableNfc(false);
                    AppLog.debug("NfcService", "_resultListener.OnEnableNfc(false)");
                    service.resultListener.notifyStatusChanged();
                    break;
                // Detection is not restarted here. The delayed task restarts it in whatever mode
                // detectionMode holds when the task runs, then notifies the listener.
                case 0:
                    // reset, then restart tag detection after 3 seconds
                    service.reset();
                    service.readCard();
                    // This onWaitDlgStart pairs with the notifyStatusChanged that
                    // RedetectAndFinishTask sends once the delay has run.
                    service.resultListener.onWaitDlgStart();
                    // The task runs on the handler's thread no sooner than 3000 ms from now. It
                    // holds this listener only to reach the service.
                    service.handler.postDelayed(new RedetectAndFinishTask(this), 3000L);
                    break;
                // Unlisted statuses are ignored and the listener is not notified.
                default:
                    break;
            }
        }
        catch (Exception ex) {
            // An exception in any step, such as a null resultListener or felicaController, is
            // logged with the status. The remaining steps of that case are then skipped.
            AppLog.debug("NfcService", "statusReceived failed for status " + status + ": " + ex);
        }
    }
}
