/*
 * Checks DialogFactory.create by code on a plain Activity, which also serves as the second
 * argument. Code 30001 gives the disconnected alert, whose positive button finishes the activity.
 * Code 20002 gives the high temperature warning, whose positive button only closes the dialog.
 * Code 40004 gives a ProgressDialog, and codes 50001, 20009 and 60001 give null.
 */
package com.brirevio.LeicaQ.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brirevio.LeicaQ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    /**
     * A field initialiser, so each test gets a newly built activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Reads the message that Robolectric's shadow recorded for the alert.
     */
    private String message(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    @Test
    public void disconnectDialogOfFinishGroupClosesTheScreen() {
        Dialog dialog = DialogFactory.create(30001, activity, activity);
        assertEquals(activity.getString(R.string.cmn_msg_disconnected), message(dialog));
        // The dialog has to be shown before its positive button exists to be clicked.
        dialog.show();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that work the click posted has run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dismissGroupLeavesTheScreenOpen() {
        Dialog dialog = DialogFactory.create(20002, activity, activity);
        assertEquals(activity.getString(R.string.msg_high_temperature_warning), message(dialog));
        dialog.show();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void spinnerAndUnknownCodes() {
        assertTrue(DialogFactory.create(40004, activity, activity) instanceof ProgressDialog);
        assertNull(DialogFactory.create(50001, activity, activity));
        // 20009 returns null while 20002 has a dialog, so codes near a mapped one are not covered
        // by it.
        assertNull(DialogFactory.create(20009, activity, activity));
        assertNull(DialogFactory.create(60001, activity, activity));
    }
}
