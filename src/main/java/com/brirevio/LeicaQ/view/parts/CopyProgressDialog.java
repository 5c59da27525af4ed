/*
 * Sets up a ProgressDialog for a copy when it is constructed: its style, its maximum, no closing
 * by an outside touch, and, when cancelable, a negative button. That button calls the listener
 * given to setCopyListener.
 */
package com.brirevio.LeicaQ.view.parts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.brirevio.LeicaQ.R;

/**
 * Progress of a copy of max items. A cancelable one has a cancel button that reports to the copy
 * listener.
 */
public class CopyProgressDialog extends ProgressDialog {
    private ConfirmListener copyListener;

    public CopyProgressDialog(Activity activity, int style, int max, boolean cancelable) {
        super(activity);
        setProgressStyle(style);
        setMax(max);
        // Only a touch outside is turned off here. Back is still left to the dialog's default
        // cancel behaviour.
        setCanceledOnTouchOutside(false);
        if (cancelable) {
            setButton(DialogInterface.BUTTON_NEGATIVE, activity.getText(R.string.cmn_btn_cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no listener set, the tap only closes the dialog, as any
                            // AlertDialog button does.
                            if (copyListener != null) {
                                copyListener.onConfirmed();
                            }
                        }
                    });
        }
    }

    /**
     * Read when the button is clicked, so it may be set at any time before the tap.
     */
    public void setCopyListener(ConfirmListener listener) {
        this.copyListener = listener;
    }
}
