/*
 * Delivers a finished search to the view's onItemsUpdated with the list, which may be null, and
 * whether a stop had been raised; skipped after release.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import java.util.List;

class SearchResultCallback implements Runnable {
    final SearchCameraRunnable runnable;
    private final List items;
    private final boolean stopped;

    SearchResultCallback(SearchCameraRunnable runnable, List items, boolean stopped) {
        this.runnable = runnable;
        this.items = items;
        this.stopped = stopped;
    }

    @Override
    public void run() {
        if (runnable.presenter.callback != null) {
            runnable.presenter.callback.onItemsUpdated(items, stopped);
        }
    }
}
