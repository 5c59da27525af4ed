/*
 * Routes each log call to Android's Log, to FileLog, or to both, each gated by its own static
 * switch. Both switches start false, so nothing is written until a setter turns one on. Every
 * level method checks the console flag first, then the file flag, and passes FileLog its numeric
 * level code.
 */
package com.brirevio.LeicaQ.util;

import android.util.Log;

public class AppLog {
    /**
     * Shared by all callers of this class; a setter called from one place changes output
     * everywhere.
     */
    private static boolean consoleEnabled = false;
    private static boolean fileEnabled = false;

    public static void setConsoleEnabled(boolean enabled){
        consoleEnabled = enabled;
    }

    public static void setFileEnabled(boolean enabled){
        fileEnabled = enabled;
    }

    public static void verbose(String tag, String message){
        if( consoleEnabled ){
            Log.v(tag, message);
        }
        if( fileEnabled ){
            // Code 4 is the verbose entry in FileLog.writeLog's level table, which writes the
            // prefix "v".
            FileLog.writeLog(4, tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if( consoleEnabled ){
            Log.d(tag, message);
        }
        if( fileEnabled ){
            FileLog.writeLog(1, tag, message);
        }
    }

    public static void info(String tag, String message) {
        if( consoleEnabled ){
            Log.i(tag, message);
        }
        if( fileEnabled ){
            FileLog.writeLog(5, tag, message);
        }
    }

    public static void warn(String tag, String message) {
        if( consoleEnabled ){
            Log.w(tag, message);
        }
        if( fileEnabled ){
            FileLog.writeLog(2, tag, message);
        }
    }

    public static void error(String tag, String message) {
        if( consoleEnabled ){
            Log.e(tag, message);
        }
        if( fileEnabled ){
            FileLog.writeLog(3, tag, message);
        }
    }
}
