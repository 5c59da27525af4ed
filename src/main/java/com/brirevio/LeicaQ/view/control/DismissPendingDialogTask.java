/*
 * Closes the options menu, dismisses the dialog whose id is serviceReady only while recordingState
 * is showing, and then reports event 11.
 */
package com.brirevio.LeicaQ.view.control;

class DismissPendingDialogTask implements Runnable{
    final CameraActivity activity;

    DismissPendingDialogTask(CameraActivity activity){
        this.activity = activity;
    }

    public void run(){
        if (activity.host != null){
            activity.host.closeOptionsMenu();
        }
        if (activity.host != null){
            if (activity.recordingState != null && activity.recordingState.isShowing()) {
                activity.host.dismissDialog(activity.serviceReady);
            }
        }
        // Event 11 is raised whether or not a host existed or anything was dismissed.
        activity.handleEvent(11);
    }
}
