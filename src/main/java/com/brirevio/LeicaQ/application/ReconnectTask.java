package com.brirevio.LeicaQ.application;

class ReconnectTask implements Runnable {

    final WifiJoinResultHandler controller;

    ReconnectTask(final WifiJoinResultHandler owner) {
        controller = owner;
    }

    @Override
    public void run() {
        // reconnect runs only while a connect activity is set; otherwise the task does nothing.
        if (controller.task.controller.connectActivity != null) {
            controller.task.controller.reconnect();
        }
    }
}
