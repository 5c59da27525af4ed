/*
 * Body of the worker thread that TransferManager.start launches. It posts the started notice, sets
 * index to 0 and dispatches item 0 with its size; ItemCallback and advance carry the chain on from
 * there. It does nothing when the manager has no main handler.
 */
package com.brirevio.LeicaQ.model.share;

import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

class StartWorker implements Runnable
{
    final TransferManager owner;

    StartWorker(TransferManager transfermanager)
    {
        owner = transfermanager;
    }

    @Override
    public void run()
    {
        if (owner.mainHandler != null) {
            owner.mainHandler.post(new StartedNotifyTask(this));
            owner.index = 0;
            owner.dispatch(
                    (ThumbnailItem) owner.items.get(owner.index),
                    (Integer) owner.sizes.get(owner.index));
        }
    }
}
