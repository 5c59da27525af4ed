/*
 * Clears window flag 128 (FLAG_KEEP_SCREEN_ON) that KeepScreenOnTask sets, so the screen can time
 * out again; failures such as a null host are printed.
 */
package com.brirevio.LeicaQ.view.control;

class ScreenFlagOffTask implements Runnable{
    final CameraActivity activity;

    ScreenFlagOffTask(CameraActivity activity){
        this.activity = activity;
    }

    public void run(){
        try{
            activity.host.getWindow().clearFlags(128);
            return;
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
    }
}
