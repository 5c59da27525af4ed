/*
 * Posted by CameraWatchListener for index event 4, it passes the event on as activity event 7 and
 * prints and swallows any exception it throws.
 */
package com.brirevio.LeicaQ.view.control;

class ErrorTask implements Runnable{
    final CameraWatchListener listener;

    ErrorTask(CameraWatchListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.activity.handleEvent(7);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
