/*
 * Main-thread runnable that hands a status string other than "finish", fixed at construction, to
 * the SyncListener's onMessage. It does nothing when the listener is null.
 */
package com.brirevio.LeicaQ.model.share;

class SyncMessageTask implements Runnable
{
    final SyncCallback owner;
    private final SyncListener listener;
    private final String message;

    SyncMessageTask(SyncCallback synccallback, SyncListener sync, String s)
    {
        owner = synccallback;
        listener = sync;
        message = s;
    }

    @Override
    public void run()
    {
        if (listener != null)
            listener.onMessage(message);
    }
}
