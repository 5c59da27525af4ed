/*
 * Returns true for the search and back keys, which marks them handled so the dialog's default
 * back-key cancel is skipped; any other key is left to the dialog.
 */
package com.brirevio.LeicaQ.view.control;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchBackKeyListener implements android.content.DialogInterface.OnKeyListener
{
    final CameraActivity activity;

    SearchBackKeyListener(CameraActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (KeyEvent.KEYCODE_SEARCH == keyCode || KeyEvent.KEYCODE_BACK == keyCode);
    }
}
