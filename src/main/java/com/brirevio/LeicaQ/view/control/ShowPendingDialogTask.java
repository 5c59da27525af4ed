/*
 * Closes the options menu. Then, only while pendingVideoStart is set and recordingState is absent
 * or hidden, it shows the dialog with id serviceReady and reports event 10.
 */
package com.brirevio.LeicaQ.view.control;

class ShowPendingDialogTask implements Runnable{
    final CameraActivity activity;

    ShowPendingDialogTask(CameraActivity activity){
        this.activity = activity;
    }

    public void run(){
        if (activity.host != null){
            activity.host.closeOptionsMenu();
        }
        if (activity.pendingVideoStart){
            if (activity.recordingState == null || !activity.recordingState.isShowing()){
                if (activity.host != null){
                    activity.host.showDialog(activity.serviceReady);
                }
                // Event 10 is still raised when the host is null and nothing was shown.
                activity.handleEvent(10);
            }
        }
    }
}
