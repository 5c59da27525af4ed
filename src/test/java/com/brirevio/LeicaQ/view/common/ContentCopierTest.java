/*
 * Writes an 8×6 red PNG into the activity's cache directory and calls ContentCopier.copy with its
 * boolean argument false. A path to a file that does not exist must return 50060 and leave the
 * wallpaper untouched. The real file must return 50059 and pass a bitmap to
 * WallpaperManager.setBitmap. The WallpaperRecorder shadow captures that bitmap in a static field,
 * which the test resets before its calls.
 */
package com.brirevio.LeicaQ.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Robolectric's own WallpaperManager shadow needs an SDK 36 class; this test records setBitmap itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ContentCopierTest.WallpaperRecorder.class)
public class ContentCopierTest {

    @Implements(WallpaperManager.class)
    public static class WallpaperRecorder {
        /**
         * This field is static because Robolectric creates the shadow instance itself, so the test
         * reads the result through the class. Its value outlives a single test.
         */
        static Bitmap set;

        @Implementation
        protected void setBitmap(Bitmap bitmap) {
            set = bitmap;
        }
    }

    @Test
    public void setsPictureAsWallpaperAndReportsFailures() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getCacheDir(), "pic.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ContentCopier copier = new ContentCopier(activity);
        // This reset keeps a bitmap left over from an earlier run from satisfying the final
        // assertNotNull.
        WallpaperRecorder.set = null;

        // The missing file is tried first, so the assertNull shows that the failure path never
        // reached setBitmap.
        assertEquals(Integer.valueOf(50060), copier.copy(new File(activity.getCacheDir(), "none.jpg").getPath(), false, activity));
        assertNull(WallpaperRecorder.set);

        assertEquals(Integer.valueOf(50059), copier.copy(file.getPath(), false, activity));
        assertNotNull(WallpaperRecorder.set);
    }
}
