/*
 * Forwards a press of any dialog button to the activity as event 6; neither the dialog nor the
 * button index is consulted.
 */
package com.brirevio.LeicaQ.view.control;

import android.content.DialogInterface;

class DialogButtonListener implements android.content.DialogInterface.OnClickListener
{
    final CameraActivity activity;

    DialogButtonListener(CameraActivity activity){
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int optionOnClicked)
    {
        activity.handleEvent(6);
    }
}
