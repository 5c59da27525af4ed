/*
 * Handles index event 1 by reporting activity event 1 first and then closing the host's options
 * menu; any exception, including one from a null host, is printed and swallowed.
 */
package com.brirevio.LeicaQ.view.control;

class NewFileTask implements Runnable{
    final CameraWatchListener listener;

    NewFileTask(CameraWatchListener listener){
        this.listener = listener;
    }
    @Override
    public void run() {
        try {
            listener.activity.handleEvent(1);
            listener.activity.host.closeOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
