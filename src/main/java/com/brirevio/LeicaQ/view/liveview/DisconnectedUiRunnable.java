package com.brirevio.LeicaQ.view.liveview;

/**
 * Dismisses the same dialog id as ConnectedUiRunnable but does not open the menu.
 */
class DisconnectedUiRunnable implements Runnable {
    final ServiceEventListener listener;

    DisconnectedUiRunnable(ServiceEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.owner.activity.dismissDialog(60004);
    }
}
