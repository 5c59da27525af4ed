/*
 * Click listener that sets its button's text size to 25 sp and then closes the dialog it was built
 * with; the clicked view is not used.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class TextSizeDismissListener implements View.OnClickListener {
    private final Button button;
    private final Dialog dialog;

    final OneContentPreviewActivity activity;

    TextSizeDismissListener(final OneContentPreviewActivity owner, final Button button, final Dialog dialog) {
        this.activity = owner;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.button.setTextSize(25.0f);
        this.dialog.dismiss();
    }
}
