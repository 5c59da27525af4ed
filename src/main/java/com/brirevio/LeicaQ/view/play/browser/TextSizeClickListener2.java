/*
 * Menu button handler that sets the button's text size to 25, in the scaled units that setTextSize
 * uses by default, and closes the dialog.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

/**
 * 메뉴 클릭리스너
 */
class TextSizeClickListener2 implements View.OnClickListener {
    final MainBrowserActivity browser;
    private final Button button;
    private final Dialog dialog;

    TextSizeClickListener2(MainBrowserActivity browser, Button button, Dialog dialog) {
        this.browser = browser;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        button.setTextSize(25.0f);
        dialog.dismiss();
    }
}
