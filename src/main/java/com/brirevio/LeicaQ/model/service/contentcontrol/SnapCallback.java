/*
 * Receives events from a FileDownloader run for one camera item. Progress goes to the listener. On
 * finish the file is registered in MediaStore and the service's succeeded flag is set before the
 * waiting downloadItem is released.
 */
package com.brirevio.LeicaQ.model.service.contentcontrol;

import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.core.camera.DownloadListener;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.TransferListener;
import com.brirevio.LeicaQ.util.AppLog;

import java.util.concurrent.CountDownLatch;

/**
 * DownloadListener for one downloadItem transfer. It opens the latch whatever the outcome.
 */
class SnapCallback implements DownloadListener {
    private final MediaItem item;
    private final TransferListener listener;
    private final CountDownLatch latch;
    private final CamSession stateClient;
    private long lastSecond;
    final ContentControlService owner;

    SnapCallback(ContentControlService owner, MediaItem item, TransferListener listener, CountDownLatch latch, CamSession stateClient) {
        this.owner = owner;
        this.item = item;
        this.listener = listener;
        this.latch = latch;
        this.stateClient = stateClient;
        lastSecond = 0;
    }

    @Override
    public void onProgress(int progress) {
        // The index is always 1 here; in a batch, ProgressForwarder replaces it with the item's
        // position.
        if (listener != null)
            listener.onProgress(1, progress);

        if (stateClient != null) {
            // Progress is grouped by whole seconds. The first event in each new second polls
            // camera state and passes its temperature text on as a message. For example, events at
            // 10.2 s and 10.9 s poll once.
            long second = System.currentTimeMillis() / 1000;
            if (second != lastSecond) {
                AppLog.debug(owner.logTag, "GetState() for alive...");
                lastSecond = second;
                CamEvent cevent = stateClient.getState(1, 1000);
                if (listener != null)
                    listener.onMessage(cevent.getTemperature());
            }
        }
    }

    @Override
    public void onFinished(String message) {
        // Only a finish message counts as success. If registering the file throws, the status
        // becomes error and succeeded stays false.
        if (message.equalsIgnoreCase("finish")) {
            try {
                owner.insertMedia(item, owner.pendingPath);
                owner.succeeded = true;
            } catch (Exception ex) {
                message = "error";
            }
        }
        if (listener != null)
            listener.onStatus(message);
        // Counting down last means downloadItem sees succeeded already set.
        latch.countDown();
    }
}
