package com.brirevio.LeicaQ.view.liveview;

/**
 * Refreshes the UI after Tri-Elmar setting is changed.
 */
class NextTriElmarDoneTask implements Runnable {
    final NextTriElmarTask parent;

    NextTriElmarDoneTask(NextTriElmarTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Posted only after setTriElmar succeeded: the camera's settings are read again, so the
        // focal length text and the next cycle step start from the value the camera took.
        parent.viewModel.checkUserCapturing();
        parent.viewModel.refreshContent();
    }
}
