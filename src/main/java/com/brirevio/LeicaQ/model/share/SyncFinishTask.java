/*
 * Main-thread runnable that calls onFinished on the SyncListener given at construction, if any.
 * SyncCallback posts it when the service reports "finish".
 */
package com.brirevio.LeicaQ.model.share;

class SyncFinishTask implements Runnable
{
    final SyncCallback owner;
    private final SyncListener listener;

    SyncFinishTask(SyncCallback synccallback, SyncListener sync)
    {
        owner = synccallback;
        listener = sync;
    }

    @Override
    public void run()
    {
        if (listener != null)
            listener.onFinished();
    }
}
