package com.brirevio.LeicaQ.application;

class ConnectionCheckTask implements Runnable {

    final WifiJoinResultHandler controller;

    ConnectionCheckTask(final WifiJoinResultHandler owner) {
        controller = owner;
    }

    @Override
    public void run() {
        // Only notify while the connect screen is still attached
        if (controller.task.viewModel.stateListener != null) {
            // The connecting status is hidden before the failure status is shown.
            controller.task.viewModel.stateListener.hideStatus(90004);
            controller.task.viewModel.stateListener.showStatus(90010);
        }
    }
}
