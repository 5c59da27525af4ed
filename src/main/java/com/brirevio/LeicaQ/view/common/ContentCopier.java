package com.brirevio.LeicaQ.view.common;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import java.io.FileInputStream;

/**
 * Sets a picture on the phone (or the first frame of a video) as the wallpaper. The result is the
 * id of the dialog that tells the outcome: 50059 set, 50060 failed.
 */
public class ContentCopier {
    private final Activity activity;

    public ContentCopier(Activity activity) {
        this.activity = activity;
    }

    public Integer copy(String path, boolean isVideo, Context context) {
        Bitmap bitmap = null;
        try {
            if (isVideo) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(path);
                    bitmap = retriever.getFrameAtTime();
                } finally {
                    retriever.release();
                }
            } else {
                FileInputStream in = new FileInputStream(path);
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
            if (bitmap == null) {
                return 50060;
            }
            WallpaperManager.getInstance(context != null ? context : activity).setBitmap(bitmap);
            return 50059;
        } catch (Exception e) {
            return 50060;
        }
    }
}
