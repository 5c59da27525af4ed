/*
 * Posted by ResultHandler.reloadContents. It calls reload(false) on the content list, unlike the
 * reload(true) in handleDeviceState, and then updates the selection.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ReloadContentsRunnable implements Runnable {
    final ResultHandler handler;

    ReloadContentsRunnable(ResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The view model or its list may be gone by the time the post runs, so both are checked.
        if (this.handler.activity.viewModel != null && this.handler.activity.viewModel.getContentList() != null) {
            this.handler.activity.viewModel.getContentList().reload(false);
            this.handler.activity.viewModel.updateSelection(false);
        }
    }
}
