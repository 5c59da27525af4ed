/*
 * Background runnable that waits 500 ms and then dispatches the item at the TransferManager's
 * current index together with its size. ItemCallback starts it on a new thread after moving the
 * index past a finished download, and the index is read only when the wait ends.
 */
package com.brirevio.LeicaQ.model.share;

import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

class DelayedDispatchTask implements Runnable
{
    final ItemCallback owner;

    DelayedDispatchTask(ItemCallback itemCallback)
    {
        owner = itemCallback;
    }

    @Override
    public void run()
    {
        try {
            Thread.sleep(500L);
        } catch (Exception ex) { }

        owner.owner.dispatch(
                (ThumbnailItem) owner.owner.items.get(owner.owner.index),
                (Integer) owner.owner.sizes.get(owner.owner.index));
    }
}
