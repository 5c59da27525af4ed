/*
 * Task that deleteCameraDevice() queues through post() when called off the main thread. It removes
 * the selector's local items if a selector exists.
 */
package com.brirevio.LeicaQ.view.play.browser;

class DeleteDeviceRunnable implements Runnable {

    final MainBrowserViewModel viewModel;

    DeleteDeviceRunnable(MainBrowserViewModel mainBrowserViewModel) {
        viewModel = mainBrowserViewModel;
    }

    @Override
    public void run() {
        if (viewModel.folderSelector != null) {
            viewModel.folderSelector.removeLocalItems();
        }
    }
}
