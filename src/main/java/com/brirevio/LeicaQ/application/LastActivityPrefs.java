/*
 * Persists the name of the last opened main screen as a string under "CommonLastActivity" in the
 * default shared preferences. Each save method writes its fixed name only while ModelManager's
 * camera state exists and reports connected. loadLastActivity reads the name back.
 */
package com.brirevio.LeicaQ.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;

/**
 * Common部分の最後に開いたAcitivityIdを永続化
 */
public class LastActivityPrefs {
    private static int mode = 0;

    public static void setMode(int mode) {
        LastActivityPrefs.mode = mode;
    }

    public static void saveLastLiveView(Context context) {
        CameraState state = ModelManager.getDeviceHolder().getCameraState();
        // When the camera is not connected, nothing is written and the previously saved name
        // stays.
        if (state != null && state.isConnected()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor ed = sp.edit();

            // save last activity
            ed.putString("CommonLastActivity", "LiveViewActivity");

            // commit() writes synchronously on the calling thread, and its boolean result is not
            // checked.
            ed.commit();
        }
    }

    public static void saveLastBrowser(Context context) {
        CameraState state = ModelManager.getDeviceHolder().getCameraState();
        if (state != null && state.isConnected()) {

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor ed = sp.edit();

            // save last activity
            ed.putString("CommonLastActivity", "MainBrowserActivity");

            ed.commit();
        }
    }

    /**
     * Returns "LiveViewActivity" when nothing has been saved yet, for example on first run or when
     * no save happened while connected.
     */
    public static String loadLastActivity(Context context) {
        // load common settings
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // last activity
        return sp.getString(
                "CommonLastActivity",
                "LiveViewActivity"
        );
    }
}
