/*
 * Main-thread runnable that delivers one progress report to a SyncListener, passing the service's
 * two numbers on as current position and percent. It does nothing when the listener is null.
 */
package com.brirevio.LeicaQ.model.share;

class SyncProgressTask implements Runnable
{
    final SyncCallback owner;
    private final SyncListener listener;
    private final int current;
    private final int percent;

    SyncProgressTask(SyncCallback synccallback, SyncListener sync, int i, int j)
    {
        owner = synccallback;
        listener = sync;
        current = i;
        percent = j;
    }

    @Override
    public void run()
    {
        if (listener != null)
            listener.onProgress(current, percent);
    }
}
