/*
 * Dialog button handler that only closes the dialog it belongs to.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MainBrowserActivity browser;

    DismissClickListener(MainBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
