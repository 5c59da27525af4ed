/*
 * Handler bound to a given looper. For any message it receives, it calls the stored callback's
 * onMessage with the stored data and id, then sets the shared DoneFlag so a waiting postMessage
 * can return. The flag is set even when callback is null.
 */
package com.brirevio.LeicaQ.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MessageHandler extends Handler {
    private final TaskCallback callback;
    private final Object data;
    private final int what;
    private final DoneFlag doneFlag;

    MessageHandler(Looper looper, TaskCallback callback, Object data, int msgId, DoneFlag doneFlag) {
        super(looper);
        this.callback = callback;
        this.data = data;
        this.what = msgId;
        this.doneFlag = doneFlag;
    }

    @Override
    public void handleMessage(Message msg) {
        if( callback != null ){
            callback.onMessage(this.data, this.what);
        }
        this.doneFlag.done = true;
    }
}
