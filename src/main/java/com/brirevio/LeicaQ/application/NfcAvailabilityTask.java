/*
 * Background task started by checkNfcAvailability that pauses for one second and then asks the NFC
 * service to check availability, unless the view model's skip flag is set.
 */
package com.brirevio.LeicaQ.application;

import com.brirevio.LeicaQ.util.AppLog;

class NfcAvailabilityTask implements Runnable {
    final NfcSupportViewModel viewModel;

    NfcAvailabilityTask(NfcSupportViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        AppLog.debug("NfcSupportViewModel", "checkNfcAvailability");
        // Waits on the view model's monitor, so the check runs about one second after the thread
        // starts, or sooner if the wait is interrupted.
        this.viewModel.timedWait(1000);
        try {
            if (this.viewModel.nfcService != null && !this.viewModel.skipAvailabilityCheck) {
                AppLog.debug("NfcSupportViewModel", "_srvNfc.checkNfcAvailability() S");
                this.viewModel.nfcService.checkAvailability();
                AppLog.debug("NfcSupportViewModel", "_srvNfc.checkNfcAvailability() E");
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
