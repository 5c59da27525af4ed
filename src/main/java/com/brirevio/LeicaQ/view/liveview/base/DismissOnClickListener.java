/*
 * Click listener that dismisses its dialog whichever button was pressed.
 */
package com.brirevio.LeicaQ.view.liveview.base;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
