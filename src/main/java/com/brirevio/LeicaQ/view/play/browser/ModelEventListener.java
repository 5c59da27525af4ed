package com.brirevio.LeicaQ.view.play.browser;

/**
 * Card and operation-done events are queued through contextHandler. Notices and warnings open
 * dialogs directly.
 */
class ModelEventListener implements DeviceEventListener {
    final MainBrowserActivity activity;

    ModelEventListener(MainBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoCard() {
        this.activity.contextHandler.runTask(new NoCardRunnable(this));
    }

    @Override
    public void onOperationDone() {
        this.activity.contextHandler.runTask(new DismissWaitRunnable(this));
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onCardReady() {
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onShowNotice() {
        this.activity.showDialog(50160);
    }

    /**
     * Only "high" and "assert" map to dialogs, ignoring case, and other reasons are ignored.
     * reason must not be null.
     */
    @Override
    public void onWarning(String reason) {
        if (reason.equalsIgnoreCase("high")) {
            this.activity.showDialog(60021);
        } else if (reason.equalsIgnoreCase("assert")) {
            this.activity.showDialog(60043);
        }
    }

    @Override
    public void onResumeTransfer() {
        // Dialog 50010 is shown before resuming, so the completion handlers that later remove it
        // find it open.
        if (this.activity.transferManager.hasPendingTransfer()) {
            this.activity.showDialog(50010);
            this.activity.transferManager.resumeTransfer();
        }
    }
}
