/*
 * Closes the host's options menu when a host exists, then reports event 12 to the activity on
 * every run, even when there is no host.
 */
package com.brirevio.LeicaQ.view.control;

class CloseMenuActionTask implements Runnable{
    final CameraActivity activity;

    CloseMenuActionTask(CameraActivity activity){
        this.activity = activity;
    }

    public void run(){
        if (activity.host != null){
            activity.host.closeOptionsMenu();
        }
        activity.handleEvent(12);
    }
}
