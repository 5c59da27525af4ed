/*
 * Dialog button listener that closes managed dialog 50032 and, only while the controller reports
 * an export running, shows dialog 50010 and then calls the controller's cleanup. The which
 * argument is ignored, so every button takes this path.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener 
{		
    /** Activity */
    private final Activity activity;
    
    private final ShareMenuController controller;
    
    ConfirmDialogClickListener(final Activity con, final ShareMenuController controller)
    {
        activity = con;
        this.controller = controller;
    }

    /**
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @SuppressWarnings("deprecation")
	@Override
    public void onClick(final DialogInterface dialog, final int which) 
    {
        // removeDialog also drops the activity's cached instance, so a later showDialog for this
        // id builds it again through onCreateDialog.
        activity.removeDialog(50032);
        
        /* Only show the wait dialog while an export is still running */
        if (controller.isExportRunning()){
        	activity.showDialog(50010);
            controller.runCleanup(); 
        }
    }
}
