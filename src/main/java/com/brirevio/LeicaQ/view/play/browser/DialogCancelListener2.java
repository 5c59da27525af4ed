/*
 * Cancel listener for the preview activity's dialogs. Its onCancel does nothing, so cancelling
 * only closes the dialog.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnCancelListener {

    final OneContentPreviewActivity activity;

    DialogCancelListener2(final OneContentPreviewActivity owner) {
        this.activity = owner;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {

    }
}
