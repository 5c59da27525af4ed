/*
 * LoopThread calls onStart, then onLoop until it returns false, onError on exceptions, and
 * onFinish last; postMessage delivers onMessage.
 */
package com.brirevio.LeicaQ.util;

/**
 * callback interface of LoopThread
 * @see LoopThread
 *
 */
public interface TaskCallback {
    boolean onStart(LoopThread instance, int token);
    boolean onLoop(LoopThread instance, int token);
    void onFinish(LoopThread instance, int token);
    void onError(LoopThread instance, int token);
    void onMessage(Object data, int token);
}
