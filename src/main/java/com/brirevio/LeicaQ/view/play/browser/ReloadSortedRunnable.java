/*
 * Posted by ResultHandler.reloadSorted after a sort change. It does the same steps as
 * ReloadContentsRunnable: reload(false) on the list, then updateSelection(false).
 */
package com.brirevio.LeicaQ.view.play.browser;

class ReloadSortedRunnable implements Runnable {
    final ResultHandler handler;

    ReloadSortedRunnable(ResultHandler handler) {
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
