/*
 * Modal dialog that shows one string resource above an OK button on a black vertical layout.
 * Pressing OK or the back key calls the listener, if one is set, with the message resource and
 * then dismisses the dialog, so both ways out report the same confirmation. Tapping outside does
 * not close it.
 */
package com.brirevio.LeicaQ.view.parts;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;

public class MessageDialog extends AlertDialog {
    /**
     * Package-visible so OkClickListener can call it. While it is null, closing the dialog reports
     * nothing.
     */
    DialogCallback listener;
    int messageRes;

    public MessageDialog(Context context, int messageRes) {
        super(context);
        this.messageRes = messageRes;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled here instead of by the default cancel path, so the listener still hears
        // of it. Other keys get the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (listener != null) {
                listener.onConfirmed(messageRes);
            }
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(getContext());
        // In Android terms, orientation 1 is vertical, gravity 17 centres the text, -16777216 is
        // opaque black and -2 means wrap_content.
        layout.setOrientation(1);
        setCanceledOnTouchOutside(false);
        TextView textView = new TextView(getContext());
        textView.setText(messageRes);
        textView.setGravity(17);
        textView.setTextSize(20.0f);
        layout.setBackgroundColor(-16777216);
        Button okButton = new Button(getContext());
        okButton.setText(R.string.cmn_btn_ok);
        okButton.setOnClickListener(new OkClickListener(this));
        layout.addView(textView);
        layout.addView(okButton);
        setContentView(layout, new LinearLayout.LayoutParams(-2, -2));
    }
}
