/*
 * Main-thread runnable that tells the transfer listener a new item is starting, giving its 1-based
 * position (index + 1) and progress 0.
 */
package com.brirevio.LeicaQ.model.share;

class NextItemNotifyTask implements Runnable
{
    final ItemCallback owner;

    NextItemNotifyTask(ItemCallback itemCallback)
    {
        owner = itemCallback;
    }

    @Override
    public void run()
    {
        if (owner.owner.listener != null)
            owner.owner.listener.onProgress(owner.owner.index + 1, 0);
    }
}
