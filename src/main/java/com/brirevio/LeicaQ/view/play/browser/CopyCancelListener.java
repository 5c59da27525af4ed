/*
 * Handles Cancel in the copy confirmation from createCopyConfirmDialog. It first removes the
 * dialog under the id it was built with, then asks the controller to release its tasks.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;

// When copy cancel button is pressed
class CopyCancelListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final int id;
    private final ShareMenuController browser;

    // Constructor
    CopyCancelListener(final Activity activity, final int id, final ShareMenuController browser) {

        super();

        this.activity = activity;
        this.id = id;
        this.browser = browser;
    }

    // DialogInterface.OnClickListener implementation method
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // removeDialog drops the activity's managed instance, so the next showing builds a new
        // one.
        activity.removeDialog(id);
        browser.releaseTasks();
    }
}
