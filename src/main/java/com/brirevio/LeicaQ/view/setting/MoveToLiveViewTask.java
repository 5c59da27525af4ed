/*
 * Stores LiveView under MoveToOtherKey in the helper's extras and then finishes the bound
 * activity. It is posted for event 401 while the camera mode is 2.
 */
package com.brirevio.LeicaQ.view.setting;

class MoveToLiveViewTask implements Runnable {

	final SettingEventListener owner;

	MoveToLiveViewTask(SettingEventListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.extras.putString("MoveToOtherKey", "LiveView");
        this.owner.owner.activity.finish();
    }
}
