/*
 * Main-thread runnable that hands the completed list to the transfer listener.
 * TransferManager.advance posts it when skipping an item moves the index past the end of the list.
 */
package com.brirevio.LeicaQ.model.share;

class CompletedNotifyTask implements Runnable
{
    final TransferManager owner;

    CompletedNotifyTask(TransferManager transfermanager)
    {
        owner = transfermanager;
    }

    @Override
    public void run()
    {
        if (owner.listener != null)
            owner.listener.onComplete(owner.completed);
    }
}
