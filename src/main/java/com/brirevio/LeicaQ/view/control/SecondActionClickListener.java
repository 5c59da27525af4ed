/*
 * Forwards a press of any button on its dialog to the activity as event 4, ignoring both the
 * dialog and the button index.
 */
package com.brirevio.LeicaQ.view.control;

import android.content.DialogInterface;

class SecondActionClickListener implements android.content.DialogInterface.OnClickListener
{
    final CameraActivity activity;

    SecondActionClickListener(CameraActivity activity){
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int optionOnClicked)
    {
        activity.handleEvent(4);
    }
}
