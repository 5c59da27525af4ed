package com.brirevio.LeicaQ.view.liveview;

/**
 * Dismisses the same dialog id as MenuSettingLauncher but does not open the menu.
 */
class DismissDialogTask implements Runnable {
    final ServiceEventListener listener;

    DismissDialogTask(ServiceEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.owner.activity.dismissDialog(60004);
    }
}
