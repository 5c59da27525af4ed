/*
 * Wakes the event channel on a worker thread; CaymanLiveViewModel runs it instead of a bulb start
 * for a simulated device.
 */
package com.brirevio.LeicaQ.view.liveview;

class BulbStartRunnable implements Runnable {
    final CaymanLiveViewModel parent;

    BulbStartRunnable(CaymanLiveViewModel parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.eventChannel.wakeUp();
    }
}
