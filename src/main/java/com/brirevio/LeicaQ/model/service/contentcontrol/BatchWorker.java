/*
 * Runs a batch of camera downloads one after another on its own thread. It pairs the item, path
 * and type value at the same position in the three lists. Each download blocks until it ends, and
 * the batch stops at the first download that reports failure.
 */
package com.brirevio.LeicaQ.model.service.contentcontrol;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.service.TransferListener;

import java.util.List;

class BatchWorker implements Runnable {
    final ContentControlService service;
    private final TransferListener listener;
    private final List items;
    private final List paths;
    private final List indices;

    BatchWorker(ContentControlService service, List items, List paths, List indices,
            TransferListener listener) {
        this.service = service;
        this.items = items;
        this.paths = paths;
        this.indices = indices;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The count comes from the service, and startBatch sets it to the item count before this
        // worker starts.
        for (int i = 0; i < service.totalCount; i++) {
            BaseItem item = (BaseItem) items.get(i);
            String path = (String) paths.get(i);
            int type = (Integer) indices.get(i);
            // Each item's listener is wrapped with its 1-based position, so progress shows which
            // item of the batch is moving.
            if (!service.downloadItem(item, path, type,
                    new ProgressForwarder(this, listener, i + 1)))
                break;
        }
    }
}
