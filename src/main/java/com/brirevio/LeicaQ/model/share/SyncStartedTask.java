/*
 * Main-thread runnable that calls onStarted on the given SyncListener; SyncManager.startSync posts
 * it after handing the list to the service.
 */
package com.brirevio.LeicaQ.model.share;

class SyncStartedTask implements Runnable
{
    final SyncManager owner;
    private final SyncListener listener;

    SyncStartedTask(SyncManager m, SyncListener sync)
    {
        owner = m;
        listener = sync;
    }

    @Override
    public void run()
    {
        if (listener != null)
            listener.onStarted();
    }
}
