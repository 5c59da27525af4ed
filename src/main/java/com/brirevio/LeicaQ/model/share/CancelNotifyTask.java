/*
 * Main-thread runnable that sends "cancel" through the listener's onMessage. dispatch posts it in
 * place of handling the next item once the cancelled flag is set.
 */
package com.brirevio.LeicaQ.model.share;

class CancelNotifyTask implements Runnable
{
    final TransferManager owner;

    CancelNotifyTask(TransferManager transfermanager)
    {
        owner = transfermanager;
    }

    @Override
    public void run()
    {
        if (owner.listener != null)
            owner.listener.onMessage("cancel");
    }
}
