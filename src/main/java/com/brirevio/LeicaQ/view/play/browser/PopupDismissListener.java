/*
 * Forwards the dismissal of a pop-up window to the controller's callback. Every onDismiss calls
 * browser.callback.onFinish, however the pop-up was closed.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.widget.PopupWindow;

// Notifies the callback when the pop-up is dismissed
class PopupDismissListener implements PopupWindow.OnDismissListener {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final ShareMenuController browser;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    PopupDismissListener(final ShareMenuController browser) {
        this.browser = browser;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void onDismiss() {
        // No null check guards callback here, unlike TransferListener, so callback must be set
        // before the pop-up can be dismissed.
        browser.callback.onFinish();
    }
}
