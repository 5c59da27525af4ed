/*
 * Maps transfer lifecycle callbacks onto dialog 40004 on the host: start posts a show, finish
 * posts a removal and failure posts a dismissal, each run wherever activity.post schedules it.
 */
package com.brirevio.LeicaQ.view.control;

import com.brirevio.LeicaQ.model.service.TransferTask;

class DialogController implements TransferTask {
    final CameraActivity activity;

    DialogController(CameraActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.post(
                new ShowDialogTask(this)
        );
    }

    @Override
    public void onFinish() {
        activity.post(
                new RemoveDialogTask(this)
        );
    }

    /**
     * Dismissing keeps the created dialog cached for a later showDialog, whereas the removal on
     * finish discards it so that it is rebuilt next time.
     */
    @Override
    public void onFailed() {
        activity.post(
                new DismissDialogTask(this)
        );
    }
}
