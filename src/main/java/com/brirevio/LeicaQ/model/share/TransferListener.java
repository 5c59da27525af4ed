/*
 * Main-thread notices of a TransferManager run: the start, the list of completed ShareItems,
 * messages such as "cancel" or download errors, and position with progress.
 */
package com.brirevio.LeicaQ.model.share;

import java.util.ArrayList;

public interface TransferListener
{
    public abstract void onStarted();

    public abstract void onComplete(ArrayList collection);

    public abstract void onMessage(String msg);

    public abstract void onProgress(int completed, int progress);
}
