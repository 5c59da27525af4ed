/*
 * When run, calls refresh on the event channel of the view model it was built with.
 */
package com.brirevio.LeicaQ.view.liveview;

class FirstRefreshRunnable implements Runnable {
    final LiveViewCaymanBaseViewModel owner;

    FirstRefreshRunnable(LiveViewCaymanBaseViewModel liveViewCaymanBaseViewModel) {
        this.owner = liveViewCaymanBaseViewModel;
    }

    @Override
    public void run() {
        this.owner.eventChannel.refresh();
    }
}
