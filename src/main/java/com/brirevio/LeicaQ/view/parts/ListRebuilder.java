/*
 * Rebuilds the browser's item list from a fresh filtered thumbnail source on a worker thread. It
 * then swaps the new list into the controller and posts a ListUpdateTask to uiHandler. run clears
 * the cancel and silent flags and calls rebuildItems. It then either records the page, query and
 * tag as the last request or reports onStopped. configure can cancel a rebuild in progress from
 * another thread; cancelled is checked between items.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.service.FilteredSource;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ListRebuilder implements Runnable {
    final SelectionListController browser;
    ListBuildListener listener;
    /**
     * silent stops onStopped from firing when a cancelled rebuild ends; run resets it to false, so
     * only configure during a rebuild can set it.
     */
    private boolean silent;
    private volatile boolean cancelled;

    public ListRebuilder(SelectionListController browser, ListBuildListener listener) {
        this.browser = browser;
        this.listener = listener;
    }

    /**
     * Only a FilteredSource is rebuilt; for any other source the list is left as it was, and run
     * still records the request.
     */
    private void rebuildItems() {
        this.browser.source = ServiceFactory.getThumbnailLoader(this.browser.context, null);

        FilteredSource filteredSource;
        if (this.browser.source instanceof FilteredSource) {
            filteredSource = (FilteredSource)this.browser.source;
        } else {
            filteredSource = null;
        }

        if (filteredSource != null) {
            // reset comes before setQuery and getCount, so the count reflects the new query.
            filteredSource.reset();
            HashMap indexMap = new HashMap();
            filteredSource.setQuery(this.browser.query, this.browser.queryTag);
            int count = this.browser.source.getCount();
            ArrayList newItems = new ArrayList();
            List oldItems = this.browser.itemList;
            int index = -1;

            if (oldItems != null) {
                // The old list only bounds how many entries are fetched here; the rest follow below
                for (Object oldItem : oldItems) {
                    if (this.cancelled) {
                        return;
                    }

                    // The old list only limits this first loop. With 3 old entries and count 5, it
                    // fetches positions 0 to 2 and the next loop fetches 3 and 4; with count 2 it
                    // breaks after position 1. An empty source breaks at once, since -1 >= -1.
                    if (index >= count - 1) {
                        break;
                    }

                    ++index;
                    BaseItem item = this.browser.source.getItem(index);

                    // Only this loop treats a null item as missing: it calls onItemMissing and
                    // cancels, and the old itemList stays in place.
                    if (item == null) {
                        if (this.browser.listener != null) {
                            this.browser.listener.onItemMissing();
                        }

                        this.cancelled = true;
                        return;
                    }

                    if (this.cancelled) {
                        return;
                    }

                    newItems.add(new ThumbnailItem(item, index, this.browser.uiHandler, this.browser.source));
                }
            }

            // Positions past the old list are fetched with no null check, and cancellation is
            // checked after each add.
            for(int position = index + 1; position < count; ++position) {
                BaseItem item = this.browser.source.getItem(position);
                newItems.add(new ThumbnailItem(item, position, this.browser.uiHandler, this.browser.source));

                if (this.cancelled) {
                    return;
                }
            }

            // itemList and itemCount are replaced only after every position has been fetched; a
            // cancelled rebuild returns earlier and keeps the old list.
            filteredSource.setIndexMap(indexMap);
            this.browser.itemList = newItems;
            this.browser.itemCount = count;

            if (this.browser.uiHandler != null) {
                this.browser.uiHandler.post(new ListUpdateTask(this));
            }

            // onBuilt and onFinished run on this thread and may fire before ListUpdateTask runs on
            // uiHandler.
            if (this.listener != null) {
                this.listener.onBuilt();
            }

            if (this.listener != null) {
                this.listener.onFinished();
            }
        }
    }

    /**
     * run clears both flags when it starts, so this takes effect only while a rebuild is running.
     */
    public void configure(boolean cancelled, boolean silent) {
        this.silent = silent;
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        this.cancelled = false;
        this.silent = false;
        this.rebuildItems();

        if (!this.cancelled) {
            this.browser.lastRequest = this.browser.pageNumber;
            this.browser.lastQuery = this.browser.query;
            this.browser.lastTag = this.browser.queryTag;
        } else if (this.browser.listener != null && !this.silent) {
            this.browser.listener.onStopped();
        }
    }
}
