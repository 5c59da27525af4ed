/*
 * On click, sets the given button's text size to 25, in scaled pixels as setTextSize(float) uses,
 * and dismisses the dialog; the clicked view is not used.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class TextSizeClickListener implements View.OnClickListener {
    final GroupBrowserActivity activity;
    private final Button button;
    private final Dialog dialog;

    TextSizeClickListener(final GroupBrowserActivity activity, final Button button, final Dialog dialog) {
        super();
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.button.setTextSize(25.0f);
        this.dialog.dismiss();
    }
}
