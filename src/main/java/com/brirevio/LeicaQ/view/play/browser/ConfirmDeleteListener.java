/*
 * Dialog button handler. It removes the dialog by its id from the activity, then has the share
 * menu controller release its tasks, in that order, on every click.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener{

    private final Activity activity;
    private final int dialogId;
    private final ShareMenuController deleteHandler;

    ConfirmDeleteListener(Activity activity, int dialogId, ShareMenuController deleteHandler) {
        this.activity = activity;
        this.dialogId = dialogId;
        this.deleteHandler = deleteHandler;
    }

    public void onClick(DialogInterface dialog, int id){
        this.activity.removeDialog(this.dialogId);
        this.deleteHandler.releaseTasks();
    }
}
