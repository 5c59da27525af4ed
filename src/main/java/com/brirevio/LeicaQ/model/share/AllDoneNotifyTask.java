/*
 * Main-thread runnable posted once the last item has finished downloading. It hands the manager's
 * completed ShareItem list to the transfer listener, if one is set.
 */
package com.brirevio.LeicaQ.model.share;

class AllDoneNotifyTask implements Runnable
{
    final ItemCallback owner;

    AllDoneNotifyTask(ItemCallback itemCallback)
    {
        owner = itemCallback;
    }

    @Override
    public void run()
    {
        if (owner.owner.listener != null)
            owner.owner.listener.onComplete(owner.owner.completed);
    }
}
