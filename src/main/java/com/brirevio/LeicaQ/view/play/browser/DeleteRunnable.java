/*
 * Work unit run on the thread that DeleteConfirmListener starts. It passes the list controller
 * given at construction to the share controller's startExport, which runs there and not on the
 * click handler's thread.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.parts.SelectionListController;

class DeleteRunnable implements Runnable {

    // ==========================================================================
    // Fields
    // ==========================================================================
    final DeleteConfirmListener listener;
    final private ShareMenuController browser;
    final private SelectionListController item;

    // ==========================================================================
    // Constructor
    // ==========================================================================
    DeleteRunnable(final DeleteConfirmListener listener, final ShareMenuController browser, final SelectionListController item) {
        this.listener = listener;
        this.browser = browser;
        this.item = item;
    }

    // ==========================================================================
    // Override Methods
    // ==========================================================================
    @Override
    public void run() {

        // Nothing here catches exceptions, so an exception from startExport ends this thread
        // without telling the UI.
        browser.startExport(item);
    }
}
