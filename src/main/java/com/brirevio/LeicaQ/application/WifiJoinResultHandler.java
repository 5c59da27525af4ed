/*
 * Receives runWifiConnectWithKey's outcome on the join thread and, unless the join task was
 * cancelled, posts a different runnable to the view model's handler for success, failure and
 * unknown.
 */
package com.brirevio.LeicaQ.application;

class WifiJoinResultHandler implements WifiConnectListener {
    final WifiJoinTask task;

    WifiJoinResultHandler(WifiJoinTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onSuccess() {
        if(this.task.cancelled) {
            return;
        }

        this.task.viewModel.handler.post(new ReconnectTask(this));
    }

    @Override
    public void onFailure() {
        if(this.task.cancelled) {
            return;
        }

        this.task.viewModel.handler.post(new StatusUpdateTask(this));
    }

    @Override
    public void onUnknown() {
        if(this.task.cancelled) {
            return;
        }

        this.task.viewModel.handler.post(new ConnectionCheckTask(this));
    }
}
