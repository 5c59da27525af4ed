/*
 * Background body of a camera search: run() calls the view model's blocking searchCamera with a
 * result handler that consults this task's cancelled flag before reporting.
 */
package com.brirevio.LeicaQ.application;

public class CameraSearchTask implements Runnable {
    boolean cancelled;
    final NfcSupportViewModel viewModel;

    protected CameraSearchTask(NfcSupportViewModel viewModel) {
        super();
        this.viewModel = viewModel;
        this.cancelled = false;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        // Resetting here means a cancel() made before the thread starts has no effect.
        this.cancelled = false;
        this.viewModel.searchCamera(new CameraSearchResultHandler(this));
    }
}
