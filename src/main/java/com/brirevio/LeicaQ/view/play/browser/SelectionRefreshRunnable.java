/*
 * Posted by MainRefreshListener after each list build. It calls refresh(true) on the selection
 * controller, or does nothing when the controller is null.
 */
package com.brirevio.LeicaQ.view.play.browser;

class SelectionRefreshRunnable implements Runnable {
    final MainRefreshListener listener;

    SelectionRefreshRunnable(MainRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.selectionController != null) {
            this.listener.activity.selectionController.refresh(true);
        }
    }
}
