/*
 * Dialog key listener that consumes the Back and Search keys so the dialog gets no default
 * handling for them.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackSearchKeyListener implements DialogInterface.OnKeyListener {

    final OneContentPreviewActivity activity;

    BackSearchKeyListener(final OneContentPreviewActivity owner) {
        this.activity = owner;
    }

    @Override
    public boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // 4 and 84 are KEYCODE_BACK and KEYCODE_SEARCH, and returning true marks both down and up
        // events as handled.
        return 84 == n || 4 == n;
    }
}
