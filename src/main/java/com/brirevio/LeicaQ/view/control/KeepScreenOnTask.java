/*
 * Sets window flag 128 (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) on the host window so that
 * the display stays on; ScreenFlagOffTask clears the flag.
 */
package com.brirevio.LeicaQ.view.control;

class KeepScreenOnTask implements Runnable{
    final CameraActivity activity;

    KeepScreenOnTask(CameraActivity activity){
        this.activity = activity;
    }

    public void run(){
        try{
            activity.host.getWindow().addFlags(128);
            return;
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
    }
}
