/*
 * Runnable that reports event 15 to the activity each time it runs, with no other checks.
 */
package com.brirevio.LeicaQ.view.control;

class StateActionTask implements Runnable{
    final CameraActivity activity;

    StateActionTask(CameraActivity activity){
        this.activity = activity;
    }

    public void run(){
        activity.handleEvent(15);
    }
}
