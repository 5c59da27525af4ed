package com.brirevio.LeicaQ.application;

class StatusUpdateTask implements Runnable {

    final WifiJoinResultHandler controller;

    StatusUpdateTask(final WifiJoinResultHandler owner) {
        controller = owner;
    }

    @Override
    public void run() {
        if (controller.task.viewModel.stateListener != null) {
            // The same failure status as ConnectionCheckTask, without hiding a status first.
            controller.task.viewModel.stateListener.showStatus(90010);
        }
    }
}
