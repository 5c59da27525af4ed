/*
 * Dialog click listener that forwards a press of any button to the activity as event 3, ignoring
 * which dialog or button fired it.
 */
package com.brirevio.LeicaQ.view.control;

import android.content.DialogInterface;

class ActionClickListener implements android.content.DialogInterface.OnClickListener
{
    final CameraActivity activity;

    ActionClickListener(CameraActivity activity){
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int optionOnClicked)
    {
        activity.handleEvent(3);
    }
}
