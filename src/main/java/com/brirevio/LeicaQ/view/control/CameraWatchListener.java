/*
 * Receives index events and turns each known code into a task posted to the activity, which later
 * converts it into an activity event. Codes 1 to 4 map to NewFileTask, UploadedFileTask,
 * ContinueFileTask and ErrorTask, and any other code is dropped. Status callbacks are ignored.
 */
package com.brirevio.LeicaQ.view.control;

import com.brirevio.LeicaQ.model.service.IndexListener;
import com.brirevio.LeicaQ.util.AppLog;

class CameraWatchListener implements IndexListener {
    final CameraActivity activity;

    @Override
    public void onEvent(int event) {
        // Events that arrive while the activity has no host are discarded, not queued, so no task
        // is posted for them.
        if(this.activity.host != null) {
            if(event == 1) {
                AppLog.info("CameraWatchUtility", "New File Comming!");
                this.activity.post(
                        new NewFileTask(this)
                );
            } else if(event == 2) {
                AppLog.info("CameraWatchUtility", "New File Uploaded!");
                this.activity.post(
                        new UploadedFileTask(this)
                );
            } else if(event == 3) {
                AppLog.info("CameraWatchUtility", "New File Continue!");
                this.activity.post(
                        new ContinueFileTask(this)
                );
            } else if(event == 4) {
                AppLog.info("CameraWatchUtility", "Error!");
                this.activity.post(
                        new ErrorTask(this)
                );
            }
        }
    }

    /**
     * Status pairs carry nothing that this listener uses, so both values are dropped.
     */
    @Override
    public void onStatus(int first, int second) {
    }

    CameraWatchListener(CameraActivity activity){
        this.activity = activity;
    }
}
