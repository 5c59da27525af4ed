package com.brirevio.LeicaQ.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * handle device and screen properties
 * @see ScreenType
 *
 */
public class ScreenUtils {

    /**
     * detect "tablet mode" or "phone mode".
     * @param ctx a context
     * @return ScreenType depending on device screen attributes.
     */
    public static ScreenType getScreenType(Context ctx) {
        // Below API 13 a tablet is a large or xlarge screen layout. From API 13 on it is a
        // smallest width of at least 600dp.
        ScreenType type = ScreenType.PHONE;
        Configuration conf = ctx.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT < 13) {
            // The size constants rise with screen size, so anything below LARGE covers small and
            // normal.
            if ((conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE) {
                type = ScreenType.PHONE;
            } else {
                type = ScreenType.TABLET;
            }
        } else {
            if (conf.smallestScreenWidthDp < 600) {
                type = ScreenType.PHONE;
            } else {
                type = ScreenType.TABLET;
            }
        }
        return type;
    }

    /**
     * Makes the navigation bar and the status bar translucent.
     */
    @SuppressLint("InlinedApi")
    public static void setTranslucentStatus(Activity activity) {
        // Below API 19 this does nothing.
        if (Build.VERSION.SDK_INT >= 19) { // Android 4.4 (API 19) and later
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * lock phones to portrait orientation
     */
    public static void applyOrientation(Activity activity, ScreenType type) {
        // screen orientation
        switch(type){
        // Tablets keep the orientation they already request. Phones are forced to portrait, and a
        // null activity is skipped.
        case TABLET:
            break;
        case PHONE:
            if( activity != null ){
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
            }
            break;
        }
    }
}
