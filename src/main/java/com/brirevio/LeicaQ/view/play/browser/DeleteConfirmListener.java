/*
 * Confirms deletion from createDeleteDialog. It dismisses the dialog, removes it under the fixed
 * id 50029, then starts DeleteRunnable on a new thread. startExport therefore runs away from the
 * thread that delivered the click.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brirevio.LeicaQ.view.parts.SelectionListController;

// When the deletion confirmation dialog confirmation button is pressed
class DeleteConfirmListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Activity activity;
    private final ShareMenuController browser;
    private final SelectionListController item;

    // Constructor
    DeleteConfirmListener(final Dialog dialog, final Activity activity, final ShareMenuController browser,
            final SelectionListController item) {

        this.dialog = dialog;
        this.activity = activity;
        this.browser = browser;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // Dismissed before the thread starts, so the dialog is already closed while the work runs.
        dialog.dismiss();
        activity.removeDialog(50029);

        // Start a new thread for deletion processing
        new Thread(new DeleteRunnable(this, browser, item)).start();
    }
}
