/*
 * A dialog button listener that only dismisses its dialog.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
