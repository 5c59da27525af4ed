/*
 * Posted by CameraWatchListener for index event 3, it relays the event to the activity as event 5
 * and prints and swallows any exception.
 */
package com.brirevio.LeicaQ.view.control;

class ContinueFileTask implements Runnable{
    final CameraWatchListener listener;

    ContinueFileTask(CameraWatchListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.activity.handleEvent(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
