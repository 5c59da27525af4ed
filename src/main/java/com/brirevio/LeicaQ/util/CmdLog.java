/*
 * Uses the same console and file switches as AppLog, but console output always goes under one
 * fixed tag. The command name is put in brackets before the message, so cmd "GET" with "ok" logs
 * "[GET]ok". The file log gets cmd as its tag column. This class has no warn level.
 */
package com.brirevio.LeicaQ.util;

import android.util.Log;

public class CmdLog {
    private static boolean consoleEnabled = false;
    private static boolean fileEnabled = false;

    /**
     * A single tag groups every command line together in the console output.
     */
    private static final String TAG = "ImageApp CmdLog";

    public static void setConsoleEnabled(boolean enabled){
        consoleEnabled = enabled;
    }

    public static void setFileEnabled(boolean enabled){
        fileEnabled = enabled;
    }

    public static void verbose(String cmd, String message){
        if( consoleEnabled ){
            Log.v(TAG, "["+ cmd +"]" + message);
        }
        if( fileEnabled ){
            FileLog.writeLog(4, cmd, message);
        }
    }

    public static void debug(String cmd, String message) {
        if( consoleEnabled ){
            Log.d(TAG, "["+ cmd +"]" + message);
        }
        if( fileEnabled ){
            FileLog.writeLog(1, cmd, message);
        }
    }

    public static void info(String cmd, String message) {
        if( consoleEnabled ){
            Log.i(TAG, "["+ cmd +"]" + message);
        }
        if( fileEnabled ){
            FileLog.writeLog(5, cmd, message);
        }
    }

    public static void error(String cmd, String message) {
        if( consoleEnabled ){
            Log.e(TAG, "["+ cmd +"]" + message);
        }
        if( fileEnabled ){
            FileLog.writeLog(3, cmd, message);
        }
    }
}
