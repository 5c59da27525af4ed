/*
 * Tracks whether external image or video media changed while registered. register attaches one
 * MediaObserver to both MediaStore content URIs, including descendant URIs, and the observer sets
 * changed. Callers read isChanged and clear it with setChanged(false); unregister detaches the
 * observer.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.MediaStore;

/**
 * 미디어 변경 여부를 감시한다.
 */
public class MediaChangeWatcher {

    boolean changed = false;
    private ContentObserver observer;

    public MediaChangeWatcher() {
        changed = false;
        observer = null;
    }

    public void register(Activity activity) {
        changed = false;
        // new Handler() binds to the calling thread's looper, so register must run on a thread
        // that has one. changed is reset first so that only later changes count.
        observer = new MediaObserver(this, new Handler());
        activity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        activity.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * Does nothing when no observer is held, so it can be called again after an earlier
     * unregister.
     */
    public void unregister(Activity activity) {
        if (observer != null) {
            activity.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
