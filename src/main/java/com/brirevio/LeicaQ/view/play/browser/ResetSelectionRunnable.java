/*
 * Posted by handleEvent() when camera availability flips. It resets the list, clears the selected
 * position and reloads the current folder from scratch.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ResetSelectionRunnable implements Runnable {

    final MainBrowserViewModel viewModel;

    ResetSelectionRunnable(MainBrowserViewModel mainBrowserViewModel) {
        viewModel = mainBrowserViewModel;
    }

    @Override
    public void run() {
        if (viewModel.itemList != null) {
            viewModel.itemList.reset();
        }
        viewModel.selectedPosition = -1;
        viewModel.reloadCurrent();
    }
}
