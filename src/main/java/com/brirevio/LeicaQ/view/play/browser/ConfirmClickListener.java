/*
 * Dialog button handler that closes the dialog and then hides the transfer manager's menu.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MainBrowserActivity browser;

    ConfirmClickListener(MainBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        browser.transferManager.hideMenu();
    }
}
