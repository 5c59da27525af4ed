/*
 * Main-thread runnable that carries a download status other than "finish", fixed at construction,
 * to the transfer listener's onMessage.
 */
package com.brirevio.LeicaQ.model.share;

class ErrorNotifyTask implements Runnable
{
    final ItemCallback owner;
    private final String message;

    ErrorNotifyTask(ItemCallback itemCallback, String s)
    {
        owner = itemCallback;
        message = s;
    }

    @Override
    public void run()
    {
        if (owner.owner.listener != null)
            owner.owner.listener.onMessage(message);
    }
}
