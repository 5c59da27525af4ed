/*
 * Main-thread runnable that reports "high" to the status listener. It is posted whenever a
 * download message equals "high", ignoring case.
 */
package com.brirevio.LeicaQ.model.share;

class HighTempNotifyTask implements Runnable
{
    final ItemCallback owner;

    HighTempNotifyTask(ItemCallback itemCallback)
    {
        owner = itemCallback;
    }

    @Override
    public void run()
    {
        owner.owner.statusListener.onStatus("high");
    }
}
