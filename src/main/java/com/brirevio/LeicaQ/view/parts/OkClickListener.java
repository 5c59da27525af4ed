/*
 * Click handler for MessageDialog's OK button: it reports the dialog's message resource to the
 * listener, if one is set, and then dismisses the dialog.
 */
package com.brirevio.LeicaQ.view.parts;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    OkClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirmed(dialog.messageRes);
        }
        dialog.dismiss();
    }
}
