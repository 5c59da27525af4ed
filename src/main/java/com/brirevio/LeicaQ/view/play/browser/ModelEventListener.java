/*
 * Maps browser model events to activity dialogs or to runnables posted on the context handler. The
 * connect-start and progress show and hide events are ignored.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ModelEventListener implements MainBrowserListener {
    final MainBrowserActivity activity;

    ModelEventListener(MainBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectRequired() {
        this.activity.contextHandler.post(new NoCardRunnable(this));
    }

    @Override
    public void onConnectEnd() {
        this.activity.contextHandler.post(new DismissWaitRunnable(this));
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void onConnectStart() {
    }

    @Override
    public void onItemBlocked() {
        this.activity.showDialog(50160);
    }

    /**
     * reason must be non-null. The match ignores case, so "HIGH" shows dialog 60021, "assert"
     * shows 60043, and any other string does nothing.
     */
    @Override
    public void onTemperatureAlert(String reason) {
        if (reason.equalsIgnoreCase("high")) {
            this.activity.showDialog(60021);
        } else if (reason.equalsIgnoreCase("assert")) {
            this.activity.showDialog(60043);
        }
    }

    @Override
    public void onCancelRequested() {
        // Cancel acts only while a copy runs: it shows dialog 50010 and then calls
        // runInBackground. The completion or failure cases of onProgress later remove 50010, as
        // does DismissWaitRunnable.
        if (this.activity.transferManager.isCopyRunning()) {
            this.activity.showDialog(50010);
            this.activity.transferManager.runInBackground();
        }
    }
}
