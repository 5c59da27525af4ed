package com.brirevio.LeicaQ.model.share;

/**
 * Main-thread notices of one sync run, posted by SyncManager and SyncCallback: start, messages,
 * progress and finish.
 */
public interface SyncListener
{
    public abstract void onStarted();

    public abstract void onMessage(String msg);

    public abstract void onProgress(int current, int percent);

    public abstract void onFinished();
}
