/*
 * Posted by ThumbnailItem.setItem: when both the item and ready exist, sets ready from the item's
 * hasContent, then always flips expanded.
 */
package com.brirevio.LeicaQ.view.parts;

class ItemRefreshTask implements Runnable {
    final ThumbnailItem item;

    ItemRefreshTask(ThumbnailItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        if (this.item.item != null && this.item.ready != null) {
            this.item.ready.setValue(this.item.item.hasContent());
        }

        boolean expanded = (Boolean)this.item.expanded.getValue();
        this.item.expanded.setValue(!expanded);
    }
}
