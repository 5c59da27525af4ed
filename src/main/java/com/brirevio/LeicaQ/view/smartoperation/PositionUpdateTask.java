package com.brirevio.LeicaQ.view.smartoperation;

/**
 * Redraws the progress on the activity's handler after a position change.
 */
class PositionUpdateTask implements Runnable {
    final ContentPlayerEventListener listener;

    PositionUpdateTask(ContentPlayerEventListener listener, int position) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.updateProgress();
    }
}
