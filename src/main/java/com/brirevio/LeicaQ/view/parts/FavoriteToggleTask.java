/*
 * Flips the item's hidden value; ThumbnailItem hands this task over with preview requests.
 */
package com.brirevio.LeicaQ.view.parts;

class FavoriteToggleTask implements Runnable {
    final ThumbnailItem item;

    FavoriteToggleTask(ThumbnailItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        boolean hidden = (Boolean)this.item.hidden.getValue();
        this.item.hidden.setValue(!hidden);
    }
}
