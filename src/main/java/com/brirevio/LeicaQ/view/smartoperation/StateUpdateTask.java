package com.brirevio.LeicaQ.view.smartoperation;

/**
 * Shows the player's new state (playing or paused) on the activity's handler.
 */
class StateUpdateTask implements Runnable {
    final ContentPlayerEventListener listener;
    private final int state;

    StateUpdateTask(ContentPlayerEventListener listener, int state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        listener.activity.showState(state);
    }
}
