/*
 * Relays grid loading events to MainBrowserActivity by posting a task for each one onto its
 * contextHandler, so the dialog and selection work runs on that handler's thread.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.parts.BrowserListener;
import com.brirevio.LeicaQ.view.parts.PageRange;

class BrowserViewListener implements BrowserListener {
    final MainBrowserActivity browser;

    BrowserViewListener(MainBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onLoaded() {
        // onLoaded is the only callback that checks the handler exists before posting.
        if (browser.contextHandler != null) {
            browser.contextHandler.post(new EnableSelectionTask(this));
        }
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onRangeChanged(int start, int end) {
        browser.contextHandler.post(new ShowProgressDialogTask(this));
    }

    @Override
    public void onStopped() {
        browser.contextHandler.post(new DisableSelectionTask(this));
    }

    @Override
    public void onStatusChanged(int status) {
        // Status 0 posts the notice dialog and status 1 opens live view through
        // ResetSelectionTask; any other status does nothing.
        if (status == 0) {
            browser.contextHandler.post(new ShowNoticeDialogTask(this));
        } else if (status == 1) {
            browser.contextHandler.post(new ResetSelectionTask(this));
        }
    }

    @Override
    public void onItemMissing() {
        browser.contextHandler.post(new ShowErrorDialogTask(this));
    }

    @Override
    public PageRange getVisibleRange() {
        // Returns null when the activity has no selection controller.
        return browser.selectionController != null ? browser.selectionController.getVisibleRange() : null;
    }
}
