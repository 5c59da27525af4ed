package com.brirevio.LeicaQ.application;

class ReconnectTask implements Runnable {

    final WifiJoinResultHandler controller;

    ReconnectTask(final WifiJoinResultHandler owner) {
        controller = owner;
    }

    @Override
    public void run() {
        // The camera search runs only while a status listener is set; otherwise the task does nothing.
        if (controller.task.viewModel.stateListener != null) {
            controller.task.viewModel.startCameraSearch();
        }
    }
}
