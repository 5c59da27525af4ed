/*
 * Cancels the delete confirmation built by createDeleteDialog. It dismisses and removes the
 * dialog, clears the controller's selection and, when a list controller was given, resets its
 * title to the select label.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.SelectionListController;

import java.util.ArrayList;

// When the deletion confirmation dialog cancel button is pressed
class DeleteCancelListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Activity activity;
    private final ShareMenuController browser;
    private final SelectionListController item;

    // Constructor
    DeleteCancelListener(final Dialog dialog, final Activity activity, final ShareMenuController browser,
            final SelectionListController item) {

        this.dialog = dialog;
        this.activity = activity;
        this.browser = browser;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        dialog.dismiss();
        // removeDialog uses the fixed id 50029, not one passed in, as DeleteConfirmListener does
        // too.
        activity.removeDialog(50029);

        // Setting the selection to null makes the next createDeleteDialog take a new selection
        // from the list controller.
        browser.setSelectedItems((ArrayList) null);

        if (item != null) {
            item.setTitle(activity.getString(R.string.ply_btn_select));
        }
    }
}
