package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

// When copy/transfer confirmation dialog OK button is pressed
class JumpMessageOkListener implements DialogInterface.OnClickListener {

    private final Activity activity;
    private final int id;
    private final ShareMenuController browser;

    // Constructor
    JumpMessageOkListener(
            final Activity activity,
            final int id,
            final ShareMenuController browser) {

        super();

        this.activity = activity;
        this.id = id;
        this.browser = browser;
    }

    // DialogInterface.OnClickListener implementation method
    @Override
    public void onClick(final DialogInterface dialog, final int which) {

        // The dialog is removed before the share starts.
        activity.removeDialog(id);
        // Finally, execute copy process
        browser.executeShare();
        // Record the confirmation result of jump play message
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(
                "PictureJumpPlayMessage",
                true).commit();
    }
}
