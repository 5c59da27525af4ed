/*
 * Relays a sync transfer's service callbacks to a SyncListener on the main thread. Progress keeps
 * its two numbers, "finish" becomes onFinished, any other status becomes onMessage, and service
 * messages are ignored.
 */
package com.brirevio.LeicaQ.model.share;

import com.brirevio.LeicaQ.model.service.TransferListener;

class SyncCallback implements TransferListener
{
    final SyncManager owner;
    private final SyncListener listener;

    SyncCallback(SyncManager syncmanager, SyncListener sync)
    {
        owner = syncmanager;
        listener = sync;
    }

    @Override
    public void onProgress(int i, int j)
    {
        if (owner.mainHandler != null) {
            owner.mainHandler.post(new SyncProgressTask(this, listener, i, j));
            // After posting each progress notice, whichever thread called onProgress is held for
            // 100 ms.
            try {
                Thread.sleep(100L);
            } catch (Exception ex) { }
        }
    }

    @Override
    public void onStatus(String msg)
    {
        if ("finish".equals(msg)) {
            if (owner.mainHandler != null)
                owner.mainHandler.post(new SyncFinishTask(this, listener));
        } else {
            if (owner.mainHandler != null)
                owner.mainHandler.post(new SyncMessageTask(this, listener, msg));
        }
    }

    @Override
    public void onMessage(String msg)
    {
    }
}
