/*
 * Receives the strings "high" and "assert" from TransferManager's temperature notices.
 */
package com.brirevio.LeicaQ.model.share;

public interface StatusListener
{
    public abstract void onStatus(String msg);
}
