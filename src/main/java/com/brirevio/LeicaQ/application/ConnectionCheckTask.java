package com.brirevio.LeicaQ.application;

class ConnectionCheckTask implements Runnable {

    final WifiJoinResultHandler controller;

    ConnectionCheckTask(final WifiJoinResultHandler owner) {
        controller = owner;
    }

    @Override
    public void run() {
        // Only notify while the connect screen is still attached
        if (controller.task.controller.connectActivity != null) {
            // The code is reported before the step change.
            controller.task.controller.connectActivity.handleCode(90004);
            controller.task.controller.connectActivity.onStepChanged(90010);
        }
    }
}
