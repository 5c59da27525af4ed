/*
 * Deletes the items queued by ContentControlService.transfer: first the camera items through DLNA,
 * then the local files from MediaStore, reporting to the service's listener. The camera phase
 * holds the shared Locks monitor, so it cannot overlap a download. During that phase it polls
 * camera state about once a second to keep the session alive. Before each item it checks the
 * service's cancelled flag. The run ends with one status: cancel, deleteerror on the first failed
 * camera delete, or finish.
 */
package com.brirevio.LeicaQ.model.service.contentcontrol;

import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.Locks;
import com.brirevio.LeicaQ.model.MediaFile;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.util.AppLog;

class DeleteWorker implements Runnable {
    final ContentControlService service;

    DeleteWorker(ContentControlService service) {
        this.service = service;
    }

    @Override
    public void run() {
        DlnaWrapper dlna = new DlnaWrapper();
        boolean deleted;

        CameraState device = ModelManager.getDeviceHolder().getCameraState();
        // With no known camera state the camera phase is skipped, but local files are still
        // processed.
        if (device != null && service.snapItems != null && service.snapItems.size() > 0) {
            ThumbnailLoader thumbnailLoader = ServiceFactory.getRemoteLoader();
            thumbnailLoader.prepare();

            long lastInterval = (Long) System.currentTimeMillis();
            CamSession stateClient = new CamSession(device.host);

            synchronized (Locks.getMonitor()) {
                for (int i = 0; i < service.snapItems.size(); i++) {
                    // On cancel, thumbnails are dropped for the items already deleted before the
                    // status is sent.
                    if (service.cancelled) {
                        thumbnailLoader.remove(service.deletedItems);
                        if (service.listener != null)
                            service.listener.onStatus("cancel");
                        return;
                    }
                    long current = System.currentTimeMillis();
                    // Measured from the last poll, so a run of quick deletes still polls at most
                    // about once a second.
                    if (current - lastInterval > 1000) {
                        // GetState() keeps the camera connection alive.
                        AppLog.debug(service.logTag, "GetState() for alive...");
                        lastInterval = (Long) current;
                        stateClient.getState(1, 1000);
                    }
                    MediaItem fi = (MediaItem) service.snapItems.get(i);
                    deleted = dlna.delete(fi.path).isSucceeded();
                    // A failed delete ends the whole run with deleteerror; the local file phase
                    // does not run and no finish follows.
                    if (!deleted) {
                        AppLog.error("Test", "delete failed");
                        if (service.listener != null)
                            service.listener.onStatus("deleteerror");
                        return;
                    }
                    service.deletedItems.add(fi);
                    if (service.listener != null)
                        service.listener.onProgress(i + 1, 100);
                }
                thumbnailLoader.remove(service.deletedItems);

                long current = System.currentTimeMillis();
                // One last poll before the monitor is released, if more than a second has passed
                // since the previous one.
                if (current - lastInterval > 1000) {
                    AppLog.debug(service.logTag, "GetState() for alive...");
                    stateClient.getState(1, 1000);
                }
            }
        }

        if (service.videoItems != null && service.videoItems.size() > 0) {
            for (int i = 0; i < service.videoItems.size(); i++) {
                if (service.cancelled) {
                    ServiceFactory.getRemoteLoader().remove(service.deletedItems);
                    if (service.listener != null)
                        service.listener.onStatus("cancel");
                    return;
                }
                MediaFile fi = (MediaFile) service.videoItems.get(i);
                // deleteMedia returns no result, so each local file is counted as deleted.
                service.deleteMedia(fi);
                service.deletedItems.add(fi);
                if (service.listener != null)
                    service.listener.onProgress(i + 1, 100);
            }
            // The list passed here also holds the camera items from the first phase.
            ServiceFactory.getRemoteLoader().remove(service.deletedItems);
        }

        // Also sent when both lists were empty.
        if (service.listener != null)
            service.listener.onStatus("finish");
    }
}
