/*
 * Steps the shared dialog through connecting: it sets connectStep, prepares the connector, joins
 * the Wi-Fi access point, then searches for a real device and reports a connection only when one
 * is found.
 */
package com.brirevio.LeicaQ.view.common;

import com.brirevio.LeicaQ.util.AppLog;

class WifiConnectTask implements Runnable {
    final ShareDialog viewModel;

    WifiConnectTask(ShareDialog viewModel2) {
        this.viewModel = viewModel2;
    }

    @Override
    public void run() {
        this.viewModel.connectStep = "apConnect";
        this.viewModel.connector.prepare();
        // Any nonzero result ends the run here, with connectStep left at "apConnect".
        if (this.viewModel.connectToWifiAp() != 0) {
            AppLog.debug("TouchShareViewModel", "ConnectToWiFiAp failed");
            return;
        }
        boolean searchDevice = false;
        if (!this.viewModel.simulatedDevice) {
            this.viewModel.connectStep = "deviceSearch";
            this.viewModel.connector.startDeviceSearch();
            searchDevice = this.viewModel.searchDevice();
        }
        // For a simulated device the search is skipped and searchDevice stays false, so
        // onConnected is not called.
        if (searchDevice) {
            AppLog.debug("TouchShareViewModel", "接続成功！");
            this.viewModel.connector.onConnected();
        }
    }
}
