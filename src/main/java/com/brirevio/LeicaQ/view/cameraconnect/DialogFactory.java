/*
 * Builds the two dialog kinds used by the connect screen: a spinner progress dialog, and an alert
 * with a single OK button. Both show the given message.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.brirevio.LeicaQ.R;

public class DialogFactory {

    public static Dialog createProgressDialog(Context context, String message) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        // The dialog cannot be cancelled, so the back key does not close it and the caller has to
        // dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static Dialog createAlertDialog(Context context, String message) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setMessage(message);
        // The OK button is the only way to close the alert, since the dialog cannot be cancelled.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.cmn_btn_ok, new DismissClickListener());
        return dialogBuilder.create();
    }
}
