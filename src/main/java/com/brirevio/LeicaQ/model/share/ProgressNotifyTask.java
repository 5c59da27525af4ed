/*
 * Main-thread runnable that forwards a download's progress to the transfer listener, paired with
 * position index + 1 as read when the task runs.
 */
package com.brirevio.LeicaQ.model.share;

class ProgressNotifyTask implements Runnable
{
    final ItemCallback owner;
    private final int progress;

    ProgressNotifyTask(ItemCallback itemCallback, int i)
    {
        owner = itemCallback;
        progress = i;
    }

    @Override
    public void run()
    {
        if (owner.owner.listener != null)
            owner.owner.listener.onProgress(owner.owner.index + 1, progress);
    }
}
