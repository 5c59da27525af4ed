/*
 * Dialog key listener that consumes the search and back keys by returning true, so neither key
 * cancels the dialog; every other key falls through to default handling.
 */
package com.brirevio.LeicaQ.view.control;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchBackKeyDismissListener implements android.content.DialogInterface.OnKeyListener
{
    final CameraActivity activity;

    SearchBackKeyDismissListener(CameraActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (( KeyEvent.KEYCODE_SEARCH == keyCode  || KeyEvent.KEYCODE_BACK == keyCode));
    }
}
