/*
 * Registers camera items with the device MediaStore and hands their content URIs to another app
 * through a send intent. A caller sets the items with setItems and a target activity with
 * setTarget, then start walks the items one by one. processNext picks the item at index and
 * dispatchItem sets the intent type and routes by kind. processImage or processVideo then looks up
 * or inserts the MediaStore row, adds its URI, advances index and recurses. When index passes the
 * last item the ShareCallback runs, after which send builds the intent. bind, pause and unbind
 * drive two ServiceFactory services.
 */
package com.brirevio.LeicaQ.model.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.VideoColumns;

import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaFile;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ContentControlService;
import com.brirevio.LeicaQ.model.service.LifecycleCallback;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.common.ShareItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class ShareManager extends ContextHandler {
    /**
     * Holds the external storage root plus the configured share directory; start creates this
     * directory.
     */
    private String storagePath;
    private ContentControlService photoService;
    private LifecycleCallback backgroundService;
    private Context context;
    private Intent intent;
    /**
     * Set by setItems; dispatchItem processes an item only when this is true.
     */
    private boolean firstOnly;
    /**
     * Holds per-item integers parallel to items. processNext unboxes the entry at the same index,
     * so this list needs at least as many Integer entries as items.
     */
    private ArrayList indices;
    private ArrayList items;
    /**
     * Position of the next item to process; start resets it, and it advances after each processed
     * item.
     */
    private int index;
    private ShareCallback callback;
    /**
     * Content URIs gathered during the walk and sent by send. Items whose lookup returns null add
     * nothing, so this list can be shorter than items.
     */
    private ArrayList uris;

    /**
     * MediaStore row ids of registered files. Both lists stay null until start creates them, so
     * the lookups must run after start.
     */
    private ArrayList imageIds;
    private ArrayList videoIds;

    public ShareManager(Context ctx, Handler handler) {
        super(ctx, handler);

        this.storagePath = "";
        this.photoService = null;
        this.backgroundService = null;
        this.context = null;
        this.intent = null;
        this.firstOnly = false;
        this.indices = null;
        this.items = null;
        this.index = 0;
        this.callback = null;
        this.uris = null;

        this.imageIds = null;
        this.videoIds = null;

        this.context = ctx;

		// The storage config share directory is appended directly to the external storage root, with no
		// separator added between the two.
		File extPath = Environment.getExternalStorageDirectory();
		StringBuilder sb = new StringBuilder();
		sb.append(extPath.getAbsolutePath());
		sb.append(ModelManager.getStorageConfig().getShareDirectory());

        this.storagePath = sb.toString();
    }

    /**
     * Finds the MediaStore image row whose _data equals filePath and inserts one when none exists.
     * Returns its content URI, or null when there is no Activity. Either way the row id is
     * appended to imageIds.
     */
    private Uri imageUriFor(BaseItem item, String filePath) {

	    Uri ret = null;

		// The context must be an Activity: the null check covers only a null context, and any
		// other Context type fails the cast.
		Activity act = (Activity) context;
		if (act != null) {

			ContentResolver cr = act.getContentResolver();

			String where = "_data=?";
			String[] whereArgs = new String[] {filePath};

			String[] columns = new String[] {BaseColumns._ID};
			Cursor cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI, columns, where, whereArgs, null);
			// When no row matches, one is inserted with a JPEG type, a capture time and a title.
			if ((cursor == null) || (!cursor.moveToFirst())) {
				ContentValues cv = new ContentValues();

				cv.put(Media.MIME_TYPE, "image/jpeg");

                // DATE_TAKEN is the item's date in epoch milliseconds, falling back to the current
                // time when there is no item or no date.
                String dateStr = null;
                if (item != null) {
                    Date date = item.getDate();
                    if (date != null) {
                        dateStr = Long.toString(date.getTime());
                    }
                }

				if (dateStr == null) {
					dateStr = Long.toString(System.currentTimeMillis());
				}
                
                if (dateStr != null) {
                    cv.put(Media.DATE_TAKEN, dateStr);
                }

				// The title is the item's title. Without an item it is the text after the last
				// slash, so /x/P1.JPG gives P1.JPG, while a path whose only slash is at index 0
				// keeps an empty title.
				String title = "";

                if (item != null) {
                    title = item.getTitle();
                }
                else {
                    int slash = filePath.lastIndexOf('/');
                    if (slash > 0) {
                        title = filePath.substring(slash + 1);
                    }
                }

                cv.put(ImageColumns.TITLE, title);

				cv.put(Images.ImageColumns.DATA, filePath);

				// The URI returned by the insert is the result; the query below only looks up the
				// new row's id.
				ret = cr.insert(Images.Media.EXTERNAL_CONTENT_URI, cv);

				if (cursor != null) {
					cursor.close();
				}

        		// Re-queries by the same path so that the new row's id can be recorded.
        		cursor = cr.query(Images.Media.EXTERNAL_CONTENT_URI, columns, where, whereArgs, null);
        		if ((cursor != null) && (cursor.moveToFirst())) {
                    imageIds.add(cursor.getString(0));
				}
			}
			else {
                // For an existing row, the URI is built as the images content URI, a slash and the
                // row id.
                imageIds.add(cursor.getString(0));

				StringBuilder pathSb = new StringBuilder();
				pathSb.append(Images.Media.EXTERNAL_CONTENT_URI);
				pathSb.append("/");
				pathSb.append(cursor.getString(0));

				ret = Uri.parse(pathSb.toString());
			}
			// Closes whichever cursor is current, which after an insert is the second query's
			// cursor.
			if (cursor != null) {
				cursor.close();
			}
		}

		return ret;
    }

    /**
     * Does the same lookup-or-insert as imageUriFor against the video table, with an MP4 type, and
     * records row ids in videoIds.
     */
    private Uri videoUriFor(BaseItem item, String filePath) {

	    Uri ret = null;

		Activity act = (Activity) context;
		if (act != null) {

			ContentResolver cr = act.getContentResolver();

			String where = "_data=?";
			String[] whereArgs = new String[] {filePath};

			String[] columns = new String[] {BaseColumns._ID};
			Cursor cursor = cr.query(Video.Media.EXTERNAL_CONTENT_URI, columns, where, whereArgs, null);
			if ((cursor == null) || (!cursor.moveToFirst())) {
				ContentValues cv = new ContentValues();

				cv.put(Media.MIME_TYPE, "video/mp4");

                String dateStr = null;
                if (item != null) {
                    Date date = item.getDate();
                    if (date != null) {
                        dateStr = Long.toString(date.getTime());
                    }
                }

				if (dateStr == null) {
					dateStr = Long.toString(System.currentTimeMillis());
				}

				if (dateStr != null) {
                    cv.put(Media.DATE_TAKEN, dateStr);
                }

				String title = "";

                if (item != null) {
                    title = item.getTitle();
                }
                else {
                    int slash = filePath.lastIndexOf('/');
                    if (slash > 0) {
                        title = filePath.substring(slash + 1);
                    }
                }

                cv.put(VideoColumns.TITLE, title);

				cv.put(VideoColumns.DATA, filePath);

				ret = cr.insert(Video.Media.EXTERNAL_CONTENT_URI, cv);

				if (cursor != null) {
					cursor.close();
				}

        		// When this re-query finds the row, the insert's URI is replaced with one built
        		// from the row id; when it finds nothing, the insert's URI stays.
        		cursor = cr.query(Video.Media.EXTERNAL_CONTENT_URI, columns, where, whereArgs, null);
        		if ((cursor != null) && (cursor.moveToFirst())) {
                    videoIds.add(cursor.getString(0));

                    StringBuilder pathSb = new StringBuilder();
					pathSb.append(Video.Media.EXTERNAL_CONTENT_URI);
					pathSb.append("/");
					pathSb.append(cursor.getString(0));

					ret = Uri.parse(pathSb.toString());
				}
			}
			else {
                videoIds.add(cursor.getString(0));

				StringBuilder pathSb = new StringBuilder();
				pathSb.append(Video.Media.EXTERNAL_CONTENT_URI);
				pathSb.append("/");
				pathSb.append(cursor.getString(0));

				ret = Uri.parse(pathSb.toString());
			}
			if (cursor != null) {
				cursor.close();
			}
		}

		return ret;
    }

    /**
     * Registers the file at the MediaFile's dataPath, choosing the image or video table by
     * isCategoryOne, then moves on. index advances even when no URI was obtained, and each step
     * adds a stack frame through processNext.
     */
    private void processImage(ShareItem share) {
        Uri uri = null;
        
        MediaFile mf = (MediaFile) share.entry.getItem();
        if (mf.isCategoryOne()) {
            uri = imageUriFor(mf, mf.dataPath);
        }
        else {
            uri = videoUriFor(mf, mf.dataPath);
        }

        if (uri != null) {
            uris.add(uri);
        }

        index++;

        processNext();
    }

    /**
     * Routes the same way as processImage, but casts the item to MediaItem and takes the path from
     * the share rather than from the item.
     */
    private void processVideo(ShareItem share) {
        Uri uri = null;

        MediaItem mi = (MediaItem) share.entry.getItem();
        String path = share.path;

        if (mi.isCategoryOne()) {
            uri = imageUriFor(mi, path);
        }
        else {
            uri = videoUriFor(mi, path);
        }

        if (uri != null) {
            uris.add(uri);
        }

        index++;

        processNext();
    }

    /**
     * Sets the intent's MIME type from the item's category, then hands kind 1 to processImage and
     * kind 2 to processVideo. The intent must already exist, so setTarget has to come before
     * start.
     */
    private void dispatchItem(ShareItem share, int itemIndex) {
        BaseItem item = share.entry.getItem();

        if (item.isCategoryOne()) {
			intent.setType("image/jpeg");
        }
        else if (item.isCategoryTwo()) {
			intent.setType("video/mp4");
        }

        // Processing happens only when firstOnly is set and this item's index entry is 0. Any
        // other kind or case returns without advancing index.
        switch (item.getKind()) {
        case 1:
            if (firstOnly) {
                if (itemIndex == 0) {
                    processImage(share);
                }
            }
            break;

        case 2:
            if (firstOnly) {
                if (itemIndex == 0) {
                    processVideo(share);
                }
            }
            break;
        }
    }

    /**
     * Runs the item at index, or, once index reaches items.size(), notifies the callback if one
     * was given.
     */
    private void processNext() {
        if (index < items.size()) {
            ShareItem share = (ShareItem) items.get(index);
            int itemIndex = (Integer) indices.get(index);

            dispatchItem(share, itemIndex);
        }
        else {
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    /**
     * Returns without calling the callback when there are no items. Otherwise it makes sure the
     * share directory and a .nomedia entry exist and starts fresh id and URI lists, dropping the
     * results of any earlier run. It then begins the walk at item 0.
     */
    public void start(ShareCallback callback) {

        if (count() == 0) {
            return;
        }

		File storage = new File(storagePath);
		if (!storage.exists()) {
			storage.mkdirs();
		}

		File noMedia = new File(storagePath + "/.nomedia");
		if (!noMedia.exists()) {
			noMedia.mkdirs();
		}

        videoIds = new ArrayList();
        imageIds = new ArrayList();
        uris = new ArrayList();

        this.callback = callback;
        this.index = 0;

        processNext();
    }

    /**
     * Replaces any earlier intent, discarding the type, flags and extras set on it, and names the
     * component that receives the share.
     */
    public void setTarget(String packageName, String key) {
        intent = new Intent();

        intent.setClassName(packageName, key);
    }

    /**
     * A null or empty list is ignored and leaves the previous items, flag and indices in place;
     * otherwise all three are replaced together.
     */
    public void setItems(ArrayList shares, boolean singleOnly, ArrayList itemIndices) {
        if ((shares != null) && (shares.size() != 0)) {
            indices = itemIndices;
            firstOnly = singleOnly;
            items = shares;
        }
    }

    /**
     * Creates both services from the context and opens or starts each one the factory returned;
     * unbind releases them.
     */
    public void bind() {
        photoService = ServiceFactory.createContentControl(context);
        if (photoService != null) {
            photoService.open();
        }

        backgroundService = ServiceFactory.createContentHandler(context);
        if (backgroundService != null) {
            backgroundService.start();
        }
    }

    /**
     * Closes or stops each service and clears its reference, so repeated calls do nothing and bind
     * can create fresh ones.
     */
    public void unbind() {
        if (photoService != null) {
            photoService.close();
            photoService = null;
        }

        if (backgroundService != null) {
            backgroundService.stop();
            backgroundService = null;
        }
    }

    public int count() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    /**
     * Pauses the content service and cancels the handler without releasing either, so unbind still
     * has to run.
     */
    public void pause() {
        if (photoService != null) {
            photoService.pause();
        }

        if (backgroundService != null) {
            backgroundService.cancel();
        }
    }

    /**
     * Does nothing without a target or a context. It needs items to be set and URIs to be
     * gathered, since it reads items.size() and uris.
     */
    public void send() {
        if (intent == null) {
            return;
        }

        Activity act = (Activity) context;
        if (act == null) {
            return;
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the receiving app read the content URIs placed in EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        int count = items.size();
        // One item sends ACTION_SEND with the first URI, or with a null stream if none was
        // registered. Two or more items send the whole URI list with ACTION_SEND_MULTIPLE.
        if (items.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, (Parcelable) (uris.isEmpty() ? null : uris.get(0)));
        }
        else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }

        try {
            // Launches the target with request code 100. If no activity matches, the exception is
            // caught and only its stack trace is printed.
            act.startActivityForResult(intent, 100);
            act.setResult(100, intent);
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
