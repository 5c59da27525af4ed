package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Removes the dialog under the id it is given, then releases the delete handler's tasks.
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener{

    private final Activity activity;
    private final ShareMenuController deleteHandler;

    ConfirmDeleteListener(Activity activity, ShareMenuController deleteHandler) {
        this.activity = activity;
        this.deleteHandler = deleteHandler;
    }

    public void onClick(DialogInterface dialog, int id){
        this.activity.removeDialog(id);
        this.deleteHandler.releaseTasks();
    }
}
