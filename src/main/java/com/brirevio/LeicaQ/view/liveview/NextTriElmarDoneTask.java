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
        // Posted only after setTriElmar succeeded.
        parent.viewModel.checkUserCapturing();
    }
}
