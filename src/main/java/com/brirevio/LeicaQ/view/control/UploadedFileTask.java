/*
 * Handles index event 2 by reporting activity event 2. Only when handleEvent returns true does it
 * close the options menu and call onFileUploaded; exceptions are printed and swallowed.
 */
package com.brirevio.LeicaQ.view.control;

class UploadedFileTask implements Runnable{
    final CameraWatchListener listener;

    UploadedFileTask(CameraWatchListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if(listener.activity.handleEvent(2)) {
                listener.activity.host.closeOptionsMenu();
                listener.activity.onFileUploaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
