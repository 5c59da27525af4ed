package com.brirevio.LeicaQ.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.Window;

import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.model.service.thumbnail.CameraThumbnailLoader;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;

public class AppUtils {
    /**
     * get status bar height
     * @return value of status bar height in pixels
     */
    public static final float getStatusBarHeight(Activity activity) {
        // The top edge of the visible display frame is taken as the status bar height.
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }

    /**
     *
     * @param startPort a port number returned as is, or -1 to search for a free TCP port
     * @param wifi if true, the search starts at 50000, otherwise at 49152.
     * @return startPort if it is not -1, otherwise the first port that could be opened,
     *         or -1 if that port could not be closed again.
     */
    public static int findFreePort(int startPort, boolean wifi){
        // Any value other than -1 is returned untouched, without checking whether that port is
        // free.
        if( startPort == -1 ){
            if( wifi ){
                startPort = 50000;
            } else {
                // start of the dynamic/private port range
                startPort = 49152;
            }
        } else {
            return startPort;
        }
        ServerSocket serverSocket = null;
        int blankPort = startPort;
        // Tries each port in turn up to 65535. The port is only probed: its socket is closed
        // before returning, so nothing holds it for the caller.
        for( ; blankPort <= 65535; blankPort++ ){
            try{
                AppLog.info("InitEmptyPort", String.format("TCP socket open[%d]", blankPort ) );
                serverSocket = new ServerSocket(blankPort);
                break;
            }catch(Exception e) {
                AppLog.error("InitEmptyPort", String.format("TCP socket close[%d](%s)", blankPort, e.toString() ) );
            }
        }

        if(serverSocket != null) {
            try {
                AppLog.info("InitEmptyPort", String.format("TCP socket close[%d]", blankPort ) );
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
                blankPort = -1;
            }
        }

        return blankPort;
    }

    /**
     * Can the server host name (the system property "server.address", "server.example" unless
     * set) be resolved within 3 seconds?
     * @return true if successfully resolved.
     */
    static public boolean isServerReachable()
    {
        // Resolution runs on its own thread so that the caller waits at most 3 seconds. The lookup
        // thread may keep running afterwards.
        boolean exists = false;

        try {
            HostResolver resolver = new HostResolver(System.getProperty("server.address", "server.example"));
            Thread t = new Thread(resolver);
            t.start();
            // join returns after 3000 ms even if the lookup is still pending, and a null address
            // then gives false.
            t.join(3000);

            if( resolver.getAddress() != null ){
                exists = true;
            }
        } catch (Exception e) {
        }

        return exists;
    }

    /**
     * You can use this method without caring about InterruptedException of Thread.sleep().
     * @return true if normal sleeping is done. If false, caller can not trust a waiting time.
     */
    public static boolean sleepQuietly(long millisec){
        // Catching the InterruptedException clears the thread's interrupted flag.
        boolean normalTermination = true;
        try {
            Thread.sleep(millisec);
        } catch (InterruptedException e) {
            e.printStackTrace();
            normalTermination = false;
        }
        return normalTermination;
    }

    public static boolean isOnMainThread(Context context){
        // thread is on UI/Main Thread or not
        Thread current = Thread.currentThread();
        // The main thread is taken to be the thread of the main Looper.
        return current.equals(context.getMainLooper().getThread());
    }

    /**
     * checks whether the activity with the given class name can handle ACTION_SEND for the MIME type
     */
    public static boolean canHandleShare(Context context, String pkgName, String mimeType){
        boolean isEnable = false;
        if( context == null || pkgName == null || mimeType == null ){
            return isEnable;
        }
        AppLog.info("isEnableContentToIntent", pkgName);
        // context must be an Activity, since any other Context throws ClassCastException here.
        Activity curr = (Activity)context;
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType(mimeType);
        PackageManager packageManager = curr.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if( activities != null ){
            for( ResolveInfo ri : activities ){
                // Compares each resolved activity's class name, not its package name, with
                // pkgName.
                if( ri.activityInfo.name.equals( pkgName ) ){
                    isEnable = true;
                    break;
                }
            }
        }
        return isEnable;
    }

    public static String getWifiSsid(Context context){
        if( context == null ){
            return null;
        }
        WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo conn = manager.getConnectionInfo();
        return (conn != null) ? conn.getSSID() : null;
    }

    public static boolean isServiceConnected() {
        ThumbnailLoader remoteLoader = ServiceFactory.getRemoteLoader();
        // True only when the remote loader is a DeviceService.
        return remoteLoader != null && remoteLoader instanceof CameraThumbnailLoader;
    }
}
