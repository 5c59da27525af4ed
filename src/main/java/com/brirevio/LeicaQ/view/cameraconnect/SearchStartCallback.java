/*
 * Posted when a search job starts; calls the view's onRefresh unless release has already cleared
 * callback.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class SearchStartCallback implements Runnable {
    final SearchCameraRunnable runnable;

    SearchStartCallback(SearchCameraRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        if (runnable.presenter.callback != null) {
            runnable.presenter.callback.onRefresh();
        }
    }
}
