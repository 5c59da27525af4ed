/*
 * Flips the item's expanded value; ThumbnailItem hands this task over with thumbnail requests.
 */
package com.brirevio.LeicaQ.view.parts;

class SelectedToggleTask implements Runnable {
    final ThumbnailItem item;

    SelectedToggleTask(ThumbnailItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        boolean expanded = (Boolean)this.item.expanded.getValue();
        this.item.expanded.setValue(!expanded);
    }
}
