/*
 * Builds non-cancelable message dialogs with one OK button. The plain variant supplies a
 * DismissOnClickListener; the listener variant substitutes DefaultDismissListener when passed
 * null, so OK still dismisses.
 */
package com.brirevio.LeicaQ.view.liveview.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brirevio.LeicaQ.R;

public class AlertDialogs {

    public static Dialog createMessageDialog(Context context, String message) {
        return createMessageDialogWithListener(context, message, new DismissOnClickListener());
    }

    public static Dialog createMessageDialogWithListener(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // Back presses and outside touches cannot close the dialog, leaving the OK button as the
        // way out.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.cmn_btn_ok, listener != null ? listener : new DefaultDismissListener());
        return builder.create();
    }
}
