/*
 * Main-thread runnable that reports "assert" to the status listener. ItemCallback posts it only
 * when it first sets the stored HighTemperature preference.
 */
package com.brirevio.LeicaQ.model.share;

class AssertNotifyTask implements Runnable
{
    final ItemCallback owner;

    AssertNotifyTask(ItemCallback itemCallback)
    {
        owner = itemCallback;
    }

    @Override
    public void run()
    {
        owner.owner.statusListener.onStatus("assert");
    }
}
