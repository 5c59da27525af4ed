/*
 * Flips the item's locked value; ThumbnailItem hands this task over with original-image requests.
 */
package com.brirevio.LeicaQ.view.parts;

class LockToggleTask implements Runnable {
    final ThumbnailItem item;

    LockToggleTask(ThumbnailItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        boolean locked = (Boolean)this.item.locked.getValue();
        this.item.locked.setValue(!locked);
    }
}
