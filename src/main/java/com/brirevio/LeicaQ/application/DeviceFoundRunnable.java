/*
 * Runs on the handler once SsidMatchTask has picked a device: it hides the search statuses, fills
 * the chosen device with the view model's stored id, SSID and password, and hands it to the
 * listener as result 0.
 */
package com.brirevio.LeicaQ.application;

class DeviceFoundRunnable implements Runnable {
    final SsidMatchTask task;

    DeviceFoundRunnable(SsidMatchTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        if(this.task.viewModel.stateListener != null) {
            this.task.viewModel.stateListener.hideStatus(90006);
            this.task.viewModel.stateListener.hideStatus(90008);
            // host takes deviceId, and NfcConnectHandler later builds its preference keys from
            // host.
            this.task.viewModel.selectedDevice.host = this.task.viewModel.deviceId;
            this.task.viewModel.selectedDevice.ssid = this.task.viewModel.ssid;
            this.task.viewModel.selectedDevice.password = this.task.viewModel.password;
            this.task.viewModel.stateListener.connectDevice(0, this.task.viewModel.selectedDevice);
        }
    }
}
