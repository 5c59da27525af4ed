package com.brirevio.LeicaQ.application;

class StatusUpdateTask implements Runnable {

    final WifiJoinResultHandler controller;

    StatusUpdateTask(final WifiJoinResultHandler owner) {
        controller = owner;
    }

    @Override
    public void run() {
        if (controller.task.controller.connectActivity != null) {
            // The same step change as ConnectionCheckTask, without reporting a code first.
            controller.task.controller.connectActivity.onStepChanged(90010);
        }
    }
}
