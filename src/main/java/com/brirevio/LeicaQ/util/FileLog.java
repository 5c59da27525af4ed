/*
 * Appends tab-separated lines (level letter, timestamp, command, message) to log.txt in a
 * directory built from the external storage root plus the storage config's local path. Each
 * writeLog call creates the directory if needed, opens the file in UTF-8 append mode, writes one
 * line and closes it, so nothing stays open between calls. Failures are printed and that line is
 * dropped. The enabled flag starts true and has no setter here, so AppLog and CmdLog decide
 * whether to call at all.
 */
package com.brirevio.LeicaQ.util;

import android.os.Environment;

import com.brirevio.LeicaQ.model.ModelManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLog {
    /**
     * Built once at class load, so a later change of the storage config local directory name does not move the
     * log.
     */
    private static final String logDirectory = Environment.getExternalStorageDirectory().getPath() + ModelManager.getStorageConfig().getLocalPath() + "/";
    /**
     * logDirectory already ends in "/", so the file name is appended directly.
     */
    private static final String logFilePath = logDirectory + "log.txt";

    private static boolean enabled = true;

    /**
     * Returns true only when it created the directory and false when it already existed. It throws
     * if mkdirs fails or if the path exists as a regular file.
     */
    public static boolean ensureDirectory(File directory) throws IOException {
        boolean created = false;
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                throw new IOException("File.mkdirs() failed.");
            }
            created = true;
        } else if (!directory.isDirectory()) {
            throw new IOException("Cannot create path. " + directory.toString() + " already exists and is not a directory.");
        }
        return created;
    }

    public static boolean ensureDirectoryPath(String path) throws IOException {
        File dir = new File(path);
        return ensureDirectory(dir);
    }

    /**
     * @param level 1: debug, 2: warn, 3: error, 4: verbose, 5: info
     */
    public static void writeLog(int level, String cmd, String message) {
        if( !enabled ){
            return;
        }

        // An unknown level leaves the prefix empty, but the line is still written.
        String prefix = "";
        switch(level){
            case 4:
                prefix = "v";
                break;
            case 1:
                prefix = "d";
                break;
            case 5:
                prefix = "i";
                break;
            case 2:
                prefix = "w";
                break;
            case 3:
                prefix = "e";
                break;
        }

        // The timestamp is taken before the directory and file setup, so it marks when the call
        // was made rather than when the line was written.
        Date date = new Date();

        BufferedWriter bw = null;
        try {
            ensureDirectoryPath(logDirectory);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {
            // The true argument means append, so each call adds to the end of the file instead of
            // truncating it.
            FileOutputStream fos = new FileOutputStream(logFilePath, true);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            bw = new BufferedWriter(osw);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if( bw == null ){
            return;
        }

        try {
            String tmp = prefix;
            tmp += "\t";
            // The pattern gives month-day, hour:minute:second and milliseconds, with no year. A
            // new formatter is built on every call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
            String datestr = sdf.format(date);
            tmp += datestr;
            tmp += "\t";
            tmp += cmd;
            tmp += "\t";
            tmp += message;
            tmp += "\n";

            bw.append(tmp);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            // Closing flushes the buffered line to the file; without it the text could be lost.
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return;
    }
}
