/*
 * Copies camera media to the device and removes media from the camera and from the device's
 * MediaStore. download and processBatch take the shared monitor from Locks and fetch through
 * downloadItem, which starts a FileDownloader and waits on a latch that SnapCallback opens; on
 * success the callback registers the file with MediaStore. transfer splits its items into camera
 * items and local files and hands them to a DeleteWorker thread, which reads the lists, the
 * listener and the cancelled flag held here. open must run first, since it sets the resolver that
 * deletions and inserts use.
 */
package com.brirevio.LeicaQ.model.service.contentcontrol;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.brirevio.LeicaQ.core.camera.CamSession;
import com.brirevio.LeicaQ.core.camera.FileDownloader;
import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.Locks;
import com.brirevio.LeicaQ.model.MediaFile;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.TransferListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CountDownLatch;

public class ContentControlService implements com.brirevio.LeicaQ.model.service.ContentControlService {
    String logTag = "ContentControlService";

    /**
     * insertMedia matches these against the path's suffix to choose image or video registration.
     */
    public final String jpgExtension = "jpg";
    public final String mp4Extension = "mp4";
    /**
     * transfer fills these. snapItems holds camera items in descending sortOrder, videoItems holds
     * local files, and deletedItems collects what DeleteWorker has removed so far.
     */
    List snapItems = null;
    List videoItems = null;
    List deletedItems = null;

    /**
     * DeleteWorker reads cancelled between items on its own thread. SnapCallback sets succeeded,
     * and downloadItem reads it once the latch opens.
     */
    boolean cancelled = false;
    boolean succeeded = false;

    /**
     * transfer sets this for DeleteWorker; single and batch downloads use the listener passed to
     * them instead.
     */
    TransferListener listener;
    private ContentResolver resolver;
    private int pendingMode;
    /**
     * Destination of the running download; SnapCallback reads it to register the finished file.
     */
    String pendingPath;
    private Context context;
    private Thread worker;
    private FileDownloader transfer;
    /**
     * Item count of the latest batch. BatchWorker loops up to it, and ProgressForwarder compares
     * against it so only the last item's finish is passed on.
     */
    int totalCount;

    public ContentControlService(Context context) {
        super();
        this.context = context;
    }

    /**
     * Registers a JPEG with MediaStore. The date taken is the item's date in epoch milliseconds,
     * or the current time when there is no item or no date. The title is the item's title; for a
     * null item it is the text after the last slash, e.g. "/x/a.jpg" gives "a.jpg". A path whose
     * only slash is at index 0 keeps an empty title.
     */
    private Uri insertImage(ContentResolver cr, BaseItem item, String imagePath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

        String datetaken = null;
        if (item != null && item.getDate() != null)
            datetaken = Long.toString(item.getDate().getTime());
        else
            datetaken = Long.toString(System.currentTimeMillis());

        if (datetaken != null)
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, datetaken);

        String name = "";
        if (item != null) {
            name = item.getTitle();
        } else {
            int index = imagePath.lastIndexOf('/');
            if (index > 0) {
                name = imagePath.substring(index + 1);
            }
        }

        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.DATA, imagePath);
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);
    }

    /**
     * Removes a local file's MediaStore row by its id, from the image or the video table according
     * to its category. Camera items, and files of neither category, are not touched here.
     */
    final void deleteMedia(BaseItem item) {
        if (item instanceof MediaItem) {
        } else if (item instanceof MediaFile) {
            MediaFile mf = (MediaFile) item;
            if (mf.isCategoryOne()) {
                resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id = ?",
                        new String[]{String.valueOf(mf.mediaId)});
            } else if (mf.isCategoryTwo()) {
                resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id = ?",
                        new String[]{String.valueOf(mf.mediaId)});
            }
        }
    }

    /**
     * The suffix match is case-sensitive, so a path ending in JPG or MP4 is not registered, but
     * the thumbnail refresh still runs.
     */
    void insertMedia(BaseItem item, String outputPath) {
        if (outputPath.endsWith(jpgExtension)) {
            insertImage(resolver, item, outputPath);
        }
        else if (outputPath.endsWith(mp4Extension)) {
            insertVideo(resolver, item, outputPath);
        }
        ServiceFactory.getThumbnailLoader(context, null).refresh();
    }

    // Keeps the list ordered by descending sortOrder.
    private void insertSorted(List items, MediaItem item) {
        // pos ends just after the last leading element whose sortOrder is at least the new one, so
        // equal values keep arrival order. Example: orders 9, 5, 5, 2 plus a new 5 give pos 3, and
        // the list becomes 9, 5, 5, 5, 2.
        int pos = 0;
        for (int i = 0; i < items.size(); i++) {
            MediaItem mi = (MediaItem) items.get(i);
            if (mi.sortOrder >= item.sortOrder)
                pos = i + 1;
            else
                break;
        }

        items.add(pos, item);
    }

    /**
     * Uses the same date and title rules as insertImage but writes to the video table; camera
     * items marked offline also get the SnapMovie tag.
     */
    private Uri insertVideo(ContentResolver cr, BaseItem item, String videoPath) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        String datetaken = null;
        if (item != null && item.getDate() != null)
            datetaken = Long.toString(item.getDate().getTime());
        else
            datetaken = Long.toString(System.currentTimeMillis());

        if (datetaken != null)
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, datetaken);

        String name = "";
        if (item != null) {
            name = item.getTitle();
        } else {
            int index = videoPath.lastIndexOf('/');
            if (index > 0) {
                name = videoPath.substring(index + 1);
            }
        }

        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.DATA, videoPath);
        if (item instanceof MediaItem) {
            if (((MediaItem) item).isOffline())
                values.put(MediaStore.Video.VideoColumns.TAGS, "SnapMovie");
        }
        return cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void startBatch(List items, List paths, List types, TransferListener listener) {
        totalCount = items.size();
        // A size mismatch or an empty list reports error and starts no thread.
        if (items.size() != paths.size() || items.size() == 0 || paths.size() == 0) {
            if (listener != null)
                listener.onStatus("error");
            return;
        }
        // The worker runs after this returns, so the Locks monitor held by processBatch covers
        // only this setup and not the downloads.
        Thread batchWorkerThread = new Thread(new BatchWorker(this, items, paths, types, listener));
        batchWorkerThread.start();
    }

    // Downloads the item from the camera and blocks until the transfer ends.
    boolean downloadItem(BaseItem item, String path, int destType, TransferListener listener) {
        // Reset first because only the callback sets it, and only to true. A MediaFile, or any
        // other type, returns false without downloading.
        succeeded = false;
        if (item instanceof MediaFile) {
            return false;
        } else if (item instanceof MediaItem) {
            CameraState dstate = ModelManager.getDeviceHolder().getCameraState();
            CamSession stateClient = null;
            // With no camera state there is no session, and the callback skips its keep-alive
            // polls.
            if (dstate != null)
                stateClient = new CamSession(dstate.host);

            final CountDownLatch latch = new CountDownLatch(1);
            final MediaItem snapItem = (MediaItem) item;
            // Stored on the service because SnapCallback reads pendingPath when it registers the
            // file.
            pendingPath = path;
            pendingMode = destType;

            transfer = new FileDownloader();

            transfer.download(
                    snapItem.primaryResource.url,
                    snapItem.getLengthMs(),
                    pendingPath,
                    pendingMode,
                    new SnapCallback(this, snapItem, listener, latch, stateClient));
            try {
                // Blocks until SnapCallback.onFinished counts down; there is no timeout.
                latch.await();
                transfer = null;
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        return succeeded;
    }

    @Override
    public void open() {
        // Must run before transfer or any download, because deleteMedia and insertMedia use this
        // resolver.
        resolver = context.getContentResolver();
    }

    @Override
    public void download(BaseItem item, String path, int destType, TransferListener listener) {
        // The monitor is held for the whole download, including the wait, so the download cannot
        // overlap DeleteWorker's camera deletions.
        synchronized (Locks.getMonitor()) {
            downloadItem(item, path, destType, listener);
        }
    }

    @Override
    public void transfer(List items, TransferListener listener) {
        this.listener = listener;

        snapItems = new ArrayList();
        videoItems = new ArrayList();
        deletedItems = new ArrayList();
        // Items that are neither camera items nor local files are dropped.
        for (ListIterator it = items.listIterator(); it.hasNext(); ) {
            BaseItem item = (BaseItem) it.next();
            if (item instanceof MediaItem)
                insertSorted(snapItems, (MediaItem) item);
            else if (item instanceof MediaFile)
                videoItems.add((MediaFile) item);
        }

        cancelled = false;
        // The lists are replaced before the thread starts, so the worker sees this call's items.
        worker = new Thread(new DeleteWorker(this));
        worker.start();
    }

    @Override
    public void processBatch(List items, List paths, List types, TransferListener listener) {
        synchronized (Locks.getMonitor()) {
            startBatch(items, paths, types, listener);
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void cancel() {
        // DeleteWorker checks the flag before each item. This waits up to 5 s for it, and clears
        // the flag only once the worker has ended; transfer() clears it for the next run.
        cancelled = true;

        if (worker != null) {
            try {
                worker.join(5000);
            } catch (Exception ex) {
            }
        }
        if (worker == null || !worker.isAlive())
            cancelled = false;
        // Dropping the reference makes isConnected report false even if the worker is still
        // finishing.
        worker = null;
    }

    @Override
    public void pause() {
        // transfer is non-null only while downloadItem waits, so this only affects a running
        // transfer.
        if (transfer != null) {
            transfer.cancel();
        }
    }

    @Override
    public boolean isConnected() {
        // True only while the DeleteWorker started by transfer is alive and cancel has not yet
        // dropped it.
        return worker != null && worker.isAlive();
    }
}
