/*
 * Main-thread runnable that calls the transfer listener's onStarted; StartWorker posts it before
 * dispatching the first item.
 */
package com.brirevio.LeicaQ.model.share;

class StartedNotifyTask implements Runnable
{
    final StartWorker owner;

    StartedNotifyTask(StartWorker worker)
    {
        owner = worker;
    }

    @Override
    public void run()
    {
        if (owner.owner.listener != null)
            owner.owner.listener.onStarted();
    }
}
