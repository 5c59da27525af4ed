/*
 * Runs on the handler when SsidMatchTask finds no device whose name matches the SSID; it clears
 * statuses 90006 and 90008 and shows 90010, the same status the other failure paths show.
 */
package com.brirevio.LeicaQ.application;

class DeviceNotFoundRunnable implements Runnable {
    final SsidMatchTask task;

    DeviceNotFoundRunnable(SsidMatchTask task) {
        super();
        this.task = task;
    }

    @Override
    public void run() {
        if(this.task.viewModel.stateListener != null) {
            this.task.viewModel.stateListener.hideStatus(90006);
            this.task.viewModel.stateListener.hideStatus(90008);
            this.task.viewModel.stateListener.showStatus(90010);
        }
    }
}
