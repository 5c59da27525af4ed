/*
 * Runs for DialogController.onFailed and dismisses dialog 40004 on the host, which must be
 * non-null when this runs.
 */
package com.brirevio.LeicaQ.view.control;

class DismissDialogTask implements Runnable{
    final DialogController controller;

    DismissDialogTask(DialogController controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.host.dismissDialog(40004);
    }
}
