/*
 * Runnable posted when loading finishes: it refreshes the selection controller with true, then
 * calls setSelectionEnabled(false) on the view model when one exists.
 */
package com.brirevio.LeicaQ.view.play.browser;

class EnableSelectionTask implements Runnable {
    final BrowserViewListener listener;

    EnableSelectionTask(BrowserViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.browser.selectionController.refresh(true);
        if (listener.browser.viewModel != null) {
            listener.browser.viewModel.setSelectionEnabled(false);
        }
    }
}
