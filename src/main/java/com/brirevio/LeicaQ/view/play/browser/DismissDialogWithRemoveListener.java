/*
 * Click listener that hides the given dialog and then removes managed dialog 50029 from the
 * activity, so the next showDialog for that id recreates it instead of reusing the cached
 * instance.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class DismissDialogWithRemoveListener implements View.OnClickListener 
{
	/** Dialog */
    private final Dialog dialog;
    
    /** Activity */
    private final Activity activity;
   
    DismissDialogWithRemoveListener(final Dialog dialog, final Activity activity)
    {
		this.dialog = dialog;
		this.activity = activity;
	}

	/**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @SuppressWarnings("deprecation")
	@Override
    public void onClick(final View v) 
    {
        dialog.dismiss();
        activity.removeDialog(50029);
    }

}
