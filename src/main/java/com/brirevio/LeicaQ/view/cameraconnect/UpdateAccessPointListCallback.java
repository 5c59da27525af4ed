/*
 * Posted at the start of an access point list update; passes the activeOnly flag to the view's
 * onFlagChanged unless release has cleared callback.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class UpdateAccessPointListCallback implements Runnable {
    final UpdateAccessPointListRunnable runnable;
    private final boolean flag;
    UpdateAccessPointListCallback(UpdateAccessPointListRunnable runnable, boolean flag) {
        this.runnable = runnable;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (runnable.presenter.callback != null) {
            runnable.presenter.callback.onFlagChanged(flag);
        }
    }
}
