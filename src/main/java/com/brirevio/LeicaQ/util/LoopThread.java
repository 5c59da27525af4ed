/*
 * Runs a TaskCallback on a background thread. onStart runs once, then onLoop repeats while it
 * returns true, the running flag is set and the optional activity is not finishing. onFinish
 * always runs last, and onError runs before it when an exception escapes. The static postMessage
 * delivers a callback's onMessage on the main looper and can block until it has run.
 */
package com.brirevio.LeicaQ.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class LoopThread extends Thread implements Thread.UncaughtExceptionHandler {
    private boolean running = false;
    private TaskCallback callback = null;
    private int token = 0;
    private Activity activity = null;
    private boolean enabled = true;
    private Object data = null;

    public LoopThread(TaskCallback callback, Activity activity, int token) {
        this.callback = callback;
        this.activity = activity;
        this.token = token;
    }

    /**
     * With wait true, the caller polls the DoneFlag every 100 ms and null is returned. Because the
     * message is handled on the main looper, a waiting call must come from another thread.
     */
    public static Handler postMessage(TaskCallback callback, Object data, int msgId, long delay, boolean wait){
        DoneFlag done = new DoneFlag();
        done.done = false;
        Handler helper = new MessageHandler(Looper.getMainLooper(), callback, data, msgId, done);
        if( delay == 0 ){
            helper.sendEmptyMessage(msgId);
        } else {
            helper.sendEmptyMessageDelayed(msgId, delay);
        }
        if( wait ){
            while( !done.done ){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            helper = null;
        }

        return helper;
    }

    public void setData(Object data){
        this.data = data;
    }

    public boolean isRunning() {
        // True only once start has set running and while the thread is still alive.
        return !(running == false) && isAlive();
    }

    public Object getData(){
        return this.data;
    }


    @Override
    public void run() {
        try {
            // If onStart returns false the loop is skipped, but the finally block still calls
            // onFinish.
            if (callback != null && callback.onStart(this, token) == false) {
                return;
            }
            // The loop body is empty: all work happens in onLoop, which returns false to stop.
            while (running
                    && callback != null
                    && (this.activity == null || this.activity.isFinishing() == false)
                    && callback.onLoop(this, token)) {
            }

        } catch (Exception e) {
            e.printStackTrace();
            if( callback != null ){
                callback.onError(this,token );
            }
        } finally {
            if( callback != null ){
                callback.onFinish(this,token );
            }
        }
    }

    public synchronized void start() {
        // A second start on a live thread is ignored instead of throwing. A thread that has
        // already finished still throws IllegalThreadStateException, because Thread.start cannot
        // run twice.
        if(! isAlive()) {
            running = true;
            super.start();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ex.printStackTrace();
    }

}
