/*
 * Runs for DialogController.onFinish and removes dialog 40004 from the host, so a later show
 * recreates it; the host must be non-null.
 */
package com.brirevio.LeicaQ.view.control;

class RemoveDialogTask implements Runnable{
    final DialogController controller;

    RemoveDialogTask(DialogController controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.host.removeDialog(40004);
    }
}
