/*
 * Runs for DialogController.onStart and shows dialog 40004 on the host, which must be non-null.
 */
package com.brirevio.LeicaQ.view.control;

class ShowDialogTask implements Runnable{
    final DialogController controller;

    ShowDialogTask(DialogController controller){
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.activity.host.showDialog(40004);
    }
}
