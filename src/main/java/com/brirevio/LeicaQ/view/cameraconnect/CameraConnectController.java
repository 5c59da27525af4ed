/*
 * Runs the camera-connect screen's background jobs and hands their results to a CameraConnectView.
 * Searches, connects, Wi-Fi checks and list updates each run on connectThread. Every start first
 * calls cancelConnection, which raises stopRequested under stopLock, wakes sleepMillis, stops any
 * device search and joins the old thread, so only one such job runs at a time. Worker results and
 * CameraConnectCallback events come back through post as small runnables, which skip the view once
 * release has cleared callback. The ObservableValue fields mirror display values into the access
 * point at getDefaultIndex, so none may be set before addAccessPoint has run once.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.brirevio.LeicaQ.base.ObservableValue;
import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.wifi.WifiCallback;
import com.brirevio.LeicaQ.model.wifi.WifiController;
import com.brirevio.LeicaQ.model.wifi.WifiReceiverFactory;
import com.brirevio.LeicaQ.view.control.ViewState;

import java.util.ArrayList;
import java.util.List;

public class CameraConnectController extends ViewState implements CameraConnectCallback {
    @Override
    public void release() {
        callback = null;
        releaseObservables();
        super.release();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Keyed by what in a SparseArray; storing twice under one key keeps the later view.
     */
    public void setView(int what, ViewGroup v) {
        viewGroups.put(what, v);
    }

    @Override
    public void onConnectionStateChanged(int state, boolean connected) {
        // The change reaches the view only through post, as NotifyStateRunnable, and never
        // directly from the calling thread.
        post(new NotifyStateRunnable(this, state, connected));
    }

    /**
     * Fixed at 0: every property class writes into this slot, which is the first ConnectState
     * added.
     */
    public int getDefaultIndex() {
        return 0;
    }

    /**
     * Empty hook run at the end of the constructor; the constructor casts context to Activity to
     * call it, so a non-Activity context throws ClassCastException there.
     */
    protected void onActivityAttached(Activity activity) {
    }

    /**
     * Swaps only context, handler and callback; the CameraConnectManager built in the constructor
     * keeps the context and handler it was given.
     */
    public void attach(Context context, Handler handler, CameraConnectView view) {
        this.context = context;
        this.handler = handler;
        callback = view;
    }

    public void registerMonitorListener(WifiCallback callback) {
        // Only the first call creates a monitor, so a later callback is ignored until
        // stopMonitoring clears it; when the factory returns null, the next call tries again.
        if (connectionMonitor == null) {
            connectionMonitor = WifiReceiverFactory.create(context);
            if (connectionMonitor != null) {
                connectionMonitor.setCallback(new ListenerForwarder(this, callback));
            }
        }
    }

    /**
     * Connects the camera when the last search found exactly one.
     */
    public void connectSingle(boolean usePairing) {
        // cameraList is written by getOtherCameras; with no list, with no cameras or with two or
        // more, nothing is connected.
        if (cameraList != null && cameraList.size() == 1) {
            connectCamera((CameraState) cameraList.get(0), usePairing);
        }
    }

    public void connectCamera(CameraState state, boolean usePairing) {
        // Ends the previous job first (see joinConnectThread), so the caller does not wait it out.
        joinConnectThread();
        // Each job gets a fresh thread stored in connectThread, which the next cancelConnection
        // joins.
        connectThread = new Thread(new ConnectRunnable(this, state, usePairing), "connectCamera");
        connectThread.start();
    }

    public void connectAccessPoint(WifiAccessPoint accessPoint) {
        // The search is stopped here as well as in cancelConnection, which stops it only while a
        // job thread exists.
        DeviceService api = ServiceFactory.getDeviceService(context, false);
        if (api != null) {
            api.stopSearch();
        }
        joinConnectThread();
        connectThread = new Thread(new ConnectAccessPointRunnable(this, accessPoint), "connectAccessPoint");
        connectThread.start();
    }

    @Override
    public void onCameraStateChanged(WifiAccessPoint accessPoint, int state, boolean connected) {
        post(new NotifyItemRunnable(this, accessPoint, state, connected));
    }

    public void addAccessPoint(ConnectState state) {
        // Indices record each entry's position: the first state gets 0, the third gets 2. Both
        // lists grow only here, so they stay the same length unless a caller changes the lists
        // returned by getAccessPoints or getAccessPointIndices.
        accessPointIndices.add(Integer.valueOf(accessPointIndices.size()));
        accessPointList.add(state);
    }

    /**
     * The argument order differs from NfcConnectRunnable's: password goes into its token slot and
     * ssid into its password slot, so connectNfc receives (password, ssid).
     */
    public void connectAccessPointForNfc(String password, String ssid) {
        DeviceService api = ServiceFactory.getDeviceService(context, false);
        if (api != null) {
            api.stopSearch();
        }
        joinConnectThread();
        connectThread = new Thread(new NfcConnectRunnable(this, password, ssid), "connectAccessPointForNFC");
        connectThread.start();
    }

    @Override
    public void onCameraListLoaded(List cameras, boolean cameraFound) {
        post(new NotifyListRunnable(this, cameras, cameraFound));
    }

    public void searchCameras(boolean findAround, int repeat) {
        // Uses DlnaWrapper.DEFAULT_SEARCH_MODE as the second search argument and no name filter;
        // repeat caps the retries.
        searchCameraFiltered(findAround, DlnaWrapper.DEFAULT_SEARCH_MODE, repeat, null);
    }

    public void searchCamerasWithRetries(boolean findAround, int maxCount, int repeat) {
        // maxCount is passed through as the second argument of each DeviceService.searchCameras
        // call.
        searchCameraFiltered(findAround, maxCount, repeat, null);
    }

    public void searchCameraFiltered(boolean findAround, int maxCount, int repeat, String filter) {
        joinConnectThread();
        // Clears the holder's camera state after the old job has ended and before the new search
        // starts.
        ModelManager.getDeviceHolder().setCameraState(null);
        connectThread = new Thread(new SearchCameraRunnable(this, findAround, maxCount, filter, repeat), "searchCamera");
        connectThread.start();
    }

    public boolean tryConnect(CameraState state) {
        // Runs on its own thread outside connectThread, so cancelConnection neither stops nor
        // joins it; the caller blocks until it ends.
        Thread th = new Thread(new WifiInfoRunnable(this, state), "setWiFiOff");
        th.start();
        try {
            th.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Read after the join, even when the join was interrupted; wifiState starts null, so the
        // result depends on WifiInfoRunnable having stored a response.
        return wifiState.isSucceeded();
    }

    public void disconnectAccessPoint(WifiAccessPoint accessPoint) {
        if (controller != null) {
            controller.disconnect(accessPoint);
        }
    }

    public ViewGroup getView(int what) {
        // SparseArray.get gives null for a key never passed to setView.
        return (ViewGroup) viewGroups.get(what);
    }

    public void releaseObservables() {
        // Covers 13 of the 21 properties; the four button label properties and the nfc, search,
        // wifi and connect enabled properties keep their listeners.
        if (logoResProperty != null) {
            logoResProperty.removeListener();
        }
        if (arcWidthProperty != null) {
            arcWidthProperty.removeListener();
        }
        if (textProperty != null) {
            textProperty.removeListener();
        }
        if (textColorProperty != null) {
            textColorProperty.removeListener();
        }
        if (textSizeProperty != null) {
            textSizeProperty.removeListener();
        }
        if (divNumProperty != null) {
            divNumProperty.removeListener();
        }
        if (baseAngleProperty != null) {
            baseAngleProperty.removeListener();
        }
        if (blankAngleProperty != null) {
            blankAngleProperty.removeListener();
        }
        if (iconIdsProperty != null) {
            iconIdsProperty.removeListener();
        }
        if (arcColorProperty != null) {
            arcColorProperty.removeListener();
        }
        if (backCircleResProperty != null) {
            backCircleResProperty.removeListener();
        }
        if (stepProperty != null) {
            stepProperty.removeListener();
        }
        if (enabledProperty != null) {
            enabledProperty.removeListener();
        }
    }

    public void updateAccessPointList(boolean activeOnly) {
        // activeOnly reaches only the view, through onFlagChanged; updateAccessPoints takes no
        // argument.
        joinConnectThread();
        connectThread = new Thread(new UpdateAccessPointListRunnable(this, activeOnly), "updateAccessPointList");
        connectThread.start();
    }

    public ConnectState getAccessPoint(int index) {
        // Out of range gives null rather than throwing: with an empty list getAccessPoint(0) is
        // null, and the property setters then throw NullPointerException.
        if (accessPointList == null || index < 0 || index >= accessPointList.size()) {
            return null;
        }
        return (ConnectState) accessPointList.get(index);
    }

    public ArrayList getAccessPoints() {
        return accessPointList;
    }

    public ArrayList getAccessPointIndices() {
        return accessPointIndices;
    }

    public void retry() {
        joinConnectThread();
        // Starts a fresh Wi-Fi check on connectThread after ending any running job.
        connectThread = new Thread(new WifiCheckRunnable(this), "startWiFiCheck");
        connectThread.start();
    }

    public List getCameras() {
        if (controller != null) {
            return controller.getCameras();
        }
        return null;
    }

    public void stopMonitoring() {
        // Clearing the field lets the next registerMonitorListener build a new monitor.
        if (connectionMonitor != null) {
            connectionMonitor.stop();
            connectionMonitor = null;
        }
    }

    public void disconnectCamera() {
        // The running job is stopped and joined first, so no connectThread job is still running
        // when the manager disconnects.
        cancelConnection();
        controller.disconnect();
    }

    public List getOtherCameras() {
        // The poll's own search thread, apart from connectThread, which the main thread's jobs use.
        Thread search = new Thread(new SyncSearchRunnable(this), "searchCamera");
        // The caller blocks until the search returns; cancelConnection neither flags nor joins
        // this thread, and an exception from the join is only printed.
        search.start();
        try {
            search.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if the search threw, since SyncSearchRunnable clears cameraList first.
        return cameraList;
    }

    public boolean isConnected() {
        // With no manager this reports true.
        if (controller != null) {
            return controller.isConnected();
        }
        return true;
    }

    void sleepMillis(long millis) {
        // A stop request cuts the wait short; workers then stop through isStopRequested.
        synchronized (stopLock) {
            // Any exception, an interrupt included, just ends the wait early without setting the
            // flag.
            try {
                // The flag is checked under the same lock that cancelConnection uses to set it, so
                // a stop raised just before the wait is not missed; wait releases the lock while
                // sleeping.
                if (!stopRequested) {
                    stopLock.wait(millis);
                }
            } catch (Exception e) {
            }
        }
    }

    // Raises the stop flag while waiting for the worker thread, then clears it again. A running
    // search ends at once rather than after its whole interval.
    public void cancelConnection() {
        synchronized (stopLock) {
            // The flag goes up before the search is stopped and the thread joined, so a worker
            // loop that wakes sees it and leaves.
            stopRequested = true;
            stopLock.notifyAll();
        }
        // With no job thread, neither stopSearch nor a join happens.
        if (connectThread != null) {
            DeviceService api = ServiceFactory.getDeviceService(context, false);
            if (api != null) {
                api.stopSearch();
            }
            try {
                // Joins without a timeout: the calling thread blocks until the worker returns.
                connectThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Dropping the reference lets the next call skip the join.
            connectThread = null;
        }
        // A Wi-Fi check that ended before the stop reports no state, so its late result starts nothing.
        controller.wifiState = 0;
        synchronized (stopLock) {
            // Cleared only after the join, so the next job does not start with a stop already
            // raised.
            stopRequested = false;
        }
    }

    // The main thread starts each job here: the previous one is ended, not waited out.
    private void joinConnectThread() {
        cancelConnection();
    }

    final boolean isStopRequested() {
        // Read under stopLock so worker threads see the value written by cancelConnection.
        boolean b;
        synchronized (stopLock) {
            b = stopRequested;
        }
        return b;
    }

    public CameraConnectController(Context context, Handler handler, CameraConnectView view) {
        // context is cast to Activity at the end, so it must be an Activity.
        super(context, handler);
        this.context = context;
        this.handler = handler;
        callback = view;
        // The manager receives this object as its CameraConnectCallback, so its reports arrive
        // through the posting methods above.
        controller = new CameraConnectManager(this.context, this.handler, this);
        accessPointList = new ArrayList<>();
        accessPointIndices = new ArrayList<>();
        connectThread = null;
        onActivityAttached((Activity) this.context);
    }

    /**
     * Each entry is a ConnectState; entry 0 receives every property write.
     */
    private ArrayList accessPointList = null;
    private ArrayList accessPointIndices = null;
    /**
     * Null after release; every posted runnable checks it before calling the view.
     */
    protected CameraConnectView callback;
    protected CameraConnectManager controller;
    /**
     * Written by SyncSearchRunnable's thread and read after its join in getOtherCameras;
     * connectSingle also reads it.
     */
    List cameraList;
    /**
     * Holds the one job thread; it is set only right after cancelConnection has joined and cleared
     * the previous one.
     */
    private Thread connectThread;
    private WifiController connectionMonitor = null;
    /**
     * Each property stores its value, then writes it into access point 0, so setting one before
     * addAccessPoint throws NullPointerException.
     */
    public ObservableValue divNumProperty = new CConfigObserver(this, 0);
    public ObservableValue arcWidthProperty = new BrightnessProperty(this, 0.0F);
    public ObservableValue iconIdsProperty = new CameraListProperty(this, null);
    public ObservableValue button2LabelIdProperty = new DisplayIndexProperty(this, 0);
    public ObservableValue enabledProperty = new EnabledProperty(this, false);
    public ObservableValue nfcEnabledProperty = new NfcEnabledProperty(this, true);
    public ObservableValue backCircleResProperty = new GConfigObserver(this, 0);
    public ObservableValue searchEnabledProperty = new SearchEnabledProperty(this, true);
    public ObservableValue wifiEnabledProperty = new WifiEnabledProperty(this, true);
    public ObservableValue textSizeProperty = new DConfigObserver(this, 0.0F);
    public ObservableValue connectEnabledProperty = new ConnectEnabledProperty(this, true);
    public ObservableValue textColorProperty = new NConfigObserver(this, 0);
    public ObservableValue button3LabelIdProperty = new FocusIndexProperty(this, 0);
    public ObservableValue button4LabelIdProperty = new HeightIndexProperty(this, 0);
    public ObservableValue baseAngleProperty = new FConfigObserver(this, 0);
    public ObservableValue blankAngleProperty = new EConfigObserver(this, 0);
    public ObservableValue arcColorProperty = new LevelProperty(this, 0);
    public ObservableValue stepProperty = new PartsViewProperty(this, null);
    public ObservableValue button1LabelIdProperty = new SecondaryIndexProperty(this, 0);
    public ObservableValue logoResProperty = new SelectedIndexProperty(this, 0);
    public ObservableValue textProperty = new SsidProperty(this, null);
    /**
     * Guarded by stopLock; true only while cancelConnection runs.
     */
    private boolean stopRequested = false;
    private Object stopLock = new Object();
    private SparseArray viewGroups = new SparseArray();
    /**
     * Stays -1 until setSelectedIndex is called and is separate from logoResProperty.
     */
    private int selectedIndex = -1;
    /**
     * Read by tryConnect after WifiInfoRunnable ends; starts null. This is not the manager's
     * wifiState, which cancelConnection resets.
     */
    CamResponse wifiState = null;
    /**
     * With both flags false, SearchCameraRunnable reports a null list whatever it found.
     */
    boolean hasConnected = false;
    boolean searchFinished = false;
}
