/*
 * Wraps a batch listener for one item. It replaces the per-item progress index with the item's
 * 1-based batch position. It holds back finish for every item but the last, so the caller sees one
 * finish per batch. Other statuses and all messages pass through unchanged.
 */
package com.brirevio.LeicaQ.model.service.contentcontrol;

import com.brirevio.LeicaQ.model.service.TransferListener;

class ProgressForwarder implements TransferListener {
    final BatchWorker worker;
    private final TransferListener listener;
    private final int index;

    ProgressForwarder(BatchWorker worker, TransferListener listener,
            int index) {
        this.worker = worker;
        this.listener = listener;
        this.index = index;
    }

    @Override
    public void onProgress(int i, int percent) {
        if (listener != null)
            listener.onProgress(index, percent);
    }

    @Override
    public void onStatus(String message) {
        if (message.equalsIgnoreCase("finish")) {
            // Example: in a batch of 3, only the forwarder built with index 3 passes finish on.
            if (index == worker.service.totalCount) {
                if (listener != null)
                    listener.onStatus(message);
            }
        } else {
            if (listener != null)
                listener.onStatus(message);
        }
    }

    @Override
    public void onMessage(String message) {
        if (listener != null)
            listener.onMessage(message);
    }
}
