/*
 * Maps runWifiConnect's outcome to a runnable on the view model's handler: success restarts the
 * camera search, failure shows the failure status, and unknown retries with the stored password.
 * All three outcomes are ignored once the task is cancelled.
 */
package com.brirevio.LeicaQ.application;

class WifiConnectResultHandler implements WifiConnectListener {
    final WifiConnectTask task;

    WifiConnectResultHandler(WifiConnectTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if(this.task.cancelled) {
            return;
        }

        this.task.viewModel.handler.post(new CameraSearchRestartRunnable(this));
    }

    @Override
    public void onFailure() {
        if(this.task.cancelled) {
            return;
        }

        this.task.viewModel.handler.post(new WifiConnectFailedRunnable(this));
    }

    @Override
    public void onUnknown() {
        if(this.task.cancelled) {
            return;
        }

        // Only this path checks for a missing handler and returns quietly.
        if(this.task.viewModel.handler == null) {
            return;
        }

        this.task.viewModel.handler.post(new WifiConnectRetryRunnable(this));
    }
}
