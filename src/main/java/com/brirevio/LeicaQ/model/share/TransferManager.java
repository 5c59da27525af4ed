/*
 * Copies a list of thumbnail items from the camera service into a folder on external storage, one
 * item at a time. setItems supplies the items and their sizes, connect opens the service, and
 * start picks the folder and launches a worker that dispatches item 0. Each dispatch either skips
 * its item or starts a download, and on success the download's ItemCallback advances the shared
 * index and dispatches the next item. Results reach the listener through runnables posted to the
 * main handler.
 */
package com.brirevio.LeicaQ.model.share;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ContentControlService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.util.FileUtils;
import com.brirevio.LeicaQ.view.common.ShareItem;
import com.brirevio.LeicaQ.view.common.StorageFolder;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class TransferManager extends ContextHandler
{
    /**
     * Destination folder: the DCIM path under external storage after construction, rebuilt by
     * start from the chosen folder.
     */
    private String                 basePath        = "";
    private ContentControlService  service         = null;
    Context                        appContext      = null;
    Handler                        mainHandler     = null;
    /**
     * Parallel to items: entry i is the size passed with item i to dispatch and on to the
     * download.
     */
    ArrayList                      sizes           = null;
    ArrayList                      items           = null;
    /**
     * Position of the current item, written by StartWorker, advance and ItemCallback on whichever
     * threads run them.
     */
    int                            index           = 0;
    /**
     * Declared volatile, so a cancel made on another thread is seen by the next dispatch.
     */
    private volatile boolean       cancelled       = false;
    private Thread                 worker          = null;
    TransferListener               listener        = null;
    /**
     * ShareItems of the finished downloads; start replaces it with a new list, and it is handed to
     * onComplete at the end.
     */
    ArrayList                      completed       = null;
    StatusListener                 statusListener  = null;
    /**
     * Set by ItemCallback on a "high" message or on the first "assert".
     */
    boolean                        highTemperature = false;

    public TransferManager(Context context, Handler handler, StatusListener listener)
    {
        super(context, handler);

        appContext = context;
        mainHandler = handler;
        statusListener = listener;

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        basePath = root + ModelManager.getStorageConfig().getDcimPath();
    }

    /**
     * Moves past the current item without downloading it. Skipped items chain through dispatch and
     * back here, so a run of kind-1 items is walked in one call chain. Example: with two items and
     * index 1, index becomes 2 and the completed notice is posted.
     */
    private void advance(ThumbnailItem item)
    {
        index++;

        if (index < items.size())
            dispatch(
                    (ThumbnailItem) items.get(index),
                    (Integer) sizes.get(index));
        else
            if (mainHandler != null) {
                mainHandler.post(new CompletedNotifyTask(this));
            }
    }

    void dispatch(ThumbnailItem item, int size)
    {
        // Cancellation is checked only here, between items. The cancel notice is posted instead of
        // handling the item, and the chain ends.
        if (cancelled) {
            if (mainHandler != null) {
                mainHandler.post(new CancelNotifyTask(this));
            }

            return;
        }

        // A null item, or a kind other than 1 or 2, ends the chain without advancing, so no
        // completion notice follows.
        if (item != null) {
            // kind 1 is skipped, kind 2 is saved to local storage
            switch (item.getItem().getKind()) {
            case 1:
                advance(item);
                break;

            case 2:
                saveItem(item, size);
                break;
            }
        }
    }

    private void saveItem(ThumbnailItem item, int size)
    {
        MediaItem mitem = (MediaItem) item.getItem();
        // Category-one items get .jpg and all others .mp4. Example: an item whose path is "a" and
        // which is in category one asks uniqueFileName for basePath + "/a.jpg".
        String ext = mitem.isCategoryOne() ? ".jpg" : ".mp4";
        String path = FileUtils.uniqueFileName(basePath + "/" + mitem.path + ext);

        // A path whose segments resolve outside basePath is skipped rather than failed, and the
        // chain moves on to the next item.
        if (!isInsideBase(path)) {
            advance(item);
            return;
        }

        ShareItem sitem = new ShareItem(item, path);

        service.download(mitem, path, size,
                new ItemCallback(this, sitem));
    }

    /**
     * Compares canonical paths with a separator appended to the base, so a sibling folder does not
     * count as inside. Example: base /a/b and target /a/b2/x gives false, because "/a/b2/x" does
     * not start with "/a/b/". An IOException counts as outside.
     */
    private boolean isInsideBase(String path)
    {
        try {
            String base = new File(basePath).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * Does nothing until setItems has stored items. DCIM selects the DCIM path from the storage
     * config and any other folder selects the local path; the folder is created when it is
     * missing.
     */
    public void start(StorageFolder folder, TransferListener listener)
    {
        if (getItemCount() == 0) {
            return;
        }

        basePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (folder == StorageFolder.DCIM)
            basePath += ModelManager.getStorageConfig().getDcimPath();
        else
            basePath += ModelManager.getStorageConfig().getLocalPath();

        File file = new File(basePath);

        if (!file.exists()) {
            file.mkdirs();
        }

        // Reset before the worker starts, so a cancel from an earlier run does not stop this one,
        // and each run collects into an empty completed list.
        cancelled = false;
        completed = new ArrayList();

        this.listener = listener;
        worker = new Thread(new StartWorker(this));
        worker.start();
    }

    /**
     * A null or empty argument leaves the previous lists in place. Both lists are kept by
     * reference, and sizes needs an entry for every index of items, because dispatch reads
     * sizes.get(index) for each item.
     */
    public void setItems(ArrayList collection, ArrayList allSizes)
    {
        if (collection == null || collection.size() == 0) {
            return;
        }

        if (allSizes == null || allSizes.size() == 0) {
            return;
        }

        sizes = allSizes;
        items = collection;
    }

    /**
     * Must run before start, since saveItem calls the service directly.
     */
    public void connect()
    {
        service = ServiceFactory.createContentControl(appContext);
        service.open();
    }

    public void disconnect()
    {
        if (service != null) {
            service.close();
            service = null;
        }
    }

    /**
     * Re-reads the phone's contents in the loader, so that copied files show up.
     */
    public void refresh()
    {
        ServiceFactory.getLocalLoader(appContext).refresh();
    }

    public int getItemCount()
    {
        // 0 before the first setItems that stores a list.
        return (items == null) ? 0 : items.size();
    }

    public void cancel()
    {
        // The flag stops the chain at its next dispatch, and service.cancel is asked to stop the
        // download in progress when a service is held.
        cancelled = true;

        if (service != null) {
            service.cancel();
        }
    }
}
