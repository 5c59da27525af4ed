/*
 * Drives an NFC-started camera connection: it wraps an NFC service obtained from ServiceFactory
 * and runs three blocking steps on their own threads, joining a Wi-Fi network, searching for
 * cameras, and matching the found list against the SSID. Each step's task passes a result handler
 * whose callbacks post runnables to this object's handler, and those runnables start the next step
 * or update the state listener. ssid, password, deviceId, deviceList and selectedDevice are shared
 * between the worker threads and the handler's thread. Every NFC-service method here does nothing
 * when no service was obtained.
 */
package com.brirevio.LeicaQ.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;

import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.service.AppSessionController;
import com.brirevio.LeicaQ.model.service.NfcCallback;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.wifi.ConnectivityChecker;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.common.CameraSearcher;

public class NfcSupportViewModel extends ContextHandler {
    private final String tag;
    /**
     * Passed to each camera search; setProcessing clears it when asked to clear credentials.
     */
    private String searchKey;
    /**
     * Guards setProcessing only; timedWait uses this object's own monitor instead.
     */
    private Object syncLock;
    /**
     * Decides in release whether the NFC service is shut down, and refresh reapplies it after a
     * reset.
     */
    private boolean nfcEnabled;
    AppSessionController nfcService;
    private NfcCallback nfcServiceCallback;
    /**
     * Set to 5 here and changed only by configure; the scanMode given to the constructor goes
     * straight to the service and is not stored.
     */
    private byte scanMode;
    /**
     * Null disables the start methods and makes most posted runnables do nothing.
     */
    NfcStatusListener stateListener;
    /**
     * Holds the CameraState items from the last searchCamera; SsidMatchTask reads it on its own
     * thread.
     */
    List deviceList;
    /**
     * SSID to search for and to join; set by connectWifi or searchCameraBySsid.
     */
    String ssid;
    String password;
    protected boolean connected;
    boolean skipAvailabilityCheck;
    boolean firstTouch;
    /**
     * Set by setDeviceId and copied into selectedDevice.host on a match; setProcessing can clear
     * it.
     */
    String deviceId;
    /**
     * Written by SsidMatchTask on its thread and read by DeviceFoundRunnable on the handler's
     * thread.
     */
    CameraState selectedDevice;
    /**
     * Each start method overwrites its thread and task fields without stopping what was there
     * before; an earlier task keeps running unless cancel() was called on it.
     */
    protected Thread wifiConnectThread;
    protected Thread wifiJoinThread;
    protected Thread cameraSearchThread;
    protected Thread ssidMatchThread;
    protected WifiConnectTask wifiConnectTask;
    protected WifiJoinTask wifiJoinTask;
    protected CameraSearchTask cameraSearchTask;
    protected SsidMatchTask ssidMatchTask;

    public NfcSupportViewModel(Context context, Handler handler, NfcCallback serviceCallback, NfcStatusListener stateListener, byte scanMode) {
        super(context, handler);
        this.tag = "NfcSupportViewModel";
        this.searchKey = null;
        this.skipAvailabilityCheck = false;
        this.syncLock = new Object();
        this.selectedDevice = null;
        this.deviceId = null;
        this.connected = false;
        this.scanMode = 5;
        this.nfcEnabled = false;
        this.wifiConnectThread = null;
        this.wifiJoinThread = null;
        this.cameraSearchThread = null;
        this.ssidMatchThread = null;
        this.wifiConnectTask = null;
        this.wifiJoinTask = null;
        this.cameraSearchTask = null;
        this.ssidMatchTask = null;
        AppLog.debug("★NfcSupportVM", "コンストラクタ");
        // initialize casts the context to Activity when a service is available, so the context
        // given here must then be an Activity.
        this.initialize(serviceCallback, stateListener, scanMode);
    }

    /**
     * Blocking search run on the camera-search thread; it ends by calling one of listener.onFound
     * or onNone.
     */
    void searchCamera(CameraSearchListener listener) {
        AppLog.debug("★CameraSearch:", "Start");
        String searchSsid = this.ssid;
        CameraSearcher searcher = new CameraSearcher(this.context, this.handler);
        List foundList = searcher.search(searchSsid, this.searchKey);
        Iterator iterator = foundList.iterator();
        boolean notFound = true;
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            // A match here means a friendly name equals the raw SSID; SsidMatchTask later also
            // accepts the quoted form.
            if (((CameraState)iterator.next()).friendlyName.equals(this.ssid)) {
                notFound = false;
                break;
            }
        }

        // Retry the search while nothing has been found yet
        int retry = 0;
        // Retries stop as soon as a search returns any device; with an empty list every time this
        // makes 11 more searches one second apart, so 12 searches over about 11 seconds.
        while ((foundList == null || foundList.size() == 0) && retry < 11 && notFound) {
            AppLog.debug("★CameraSearch:", "sleep");
            this.timedWait(1000);
            AppLog.debug("★CameraSearch:", "retry=" + String.valueOf(retry));
            foundList = searcher.search(searchSsid, this.searchKey);
            retry++;
            iterator = foundList.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                if (((CameraState)iterator.next()).friendlyName.equals(this.ssid)) {
                    notFound = false;
                    break;
                }
            }
        }

        this.deviceList = foundList;
        if(this.deviceList == null) {
            AppLog.debug("★CameraSearch:", "DeviceList=NULL");
        }
        else {
            AppLog.debug("★CameraSearch:", "DeviceList.size=" + String.valueOf(this.deviceList.size()));
        }

        // Success means any device was found, not necessarily one matching the SSID; the match
        // itself is left to SsidMatchTask.
        if (this.deviceList != null && this.deviceList.size() != 0) {
            listener.onFound();
        }
        else {
            listener.onNone();
        }
    }

    /**
     * Blocking connect to the stored ssid as an open network, run on the Wi-Fi connect thread;
     * with a null listener the connect still happens but nothing is reported.
     */
    void runWifiConnect(WifiConnectListener listener) {
        ConnectivityChecker checker = new ConnectivityChecker();
        // Turns Wi-Fi on if needed, with at most three attempts one second apart, and continues
        // even if Wi-Fi is still off afterwards.
        for (int attempt = 0; !checker.isWifiEnabled(this.context) && attempt < 3; attempt++) {
            checker.setWifiEnabled(this.context, true);
            this.timedWait(1000);
        }

        // One-element array lets connectAp hand back the network id it used; it stays -1 if
        // connectAp does not set it.
        int[] networkId = {-1};
        // Result 0 means the connect started, 2 is reported as unknown, and any other value as
        // failure.
        int result = checker.connectAp(this.context, this.ssid, false, networkId);
        if (listener != null) {
            if (result == 0) {
                AppLog.debug("★ImageAppViewModel", "WiFiConnect_success");
                long elapsed = 0L;
                boolean joined = false;
                // Polls every 500 ms while elapsed is at most 60000, so up to 121 checks, at
                // elapsed 0, 500 and so on to 60000, before giving up once elapsed reaches 60500.
                while (!joined && elapsed <= 60000L) {
                    joined = checker.isConnected(this.context, this.ssid, networkId[0]);
                    AppLog.debug("WiFiUtility", "ConnectWiFi:not connected yet time:" + String.valueOf(elapsed));
                    if (!joined) {
                        elapsed += 500L;
                        this.timedWait(500L);
                    }
                }

                if (joined) {
                    listener.onSuccess();
                }
                else {
                    listener.onFailure();
                }
            }
            else if (result == 2) {
                AppLog.debug("★ImageAppViewModel", "WiFiConnect_unknown");
                listener.onUnknown();
            }
            else {
                AppLog.debug("★ImageAppViewModel", "WiFiConnect_error");
                listener.onFailure();
            }
        }
    }

    /**
     * Fetches the service only when none is held yet, and initializes it with the constructor's
     * callback and scan mode.
     */
    private void initialize(NfcCallback serviceCallback, NfcStatusListener stateListener, byte scanMode) {
        this.stateListener = stateListener;
        if (this.nfcService == null) {
            this.nfcService = ServiceFactory.getNfcService();
            if (this.nfcService != null) {
                this.nfcService.initialize(((Activity)this.context), this.context, this.handler, serviceCallback, scanMode);
            }
        }
    }

    /**
     * Blocking join used by WifiJoinTask: it registers the network with the stored password, then
     * connects and polls like runWifiConnect; here the listener is called without a null check.
     */
    void runWifiConnectWithKey(WifiConnectListener listener) {
        ConnectivityChecker checker = new ConnectivityChecker();
        for (int attempt = 0; !checker.isWifiEnabled(this.context) && attempt < 3; attempt++) {
            checker.setWifiEnabled(this.context, true);
            this.timedWait(1000);
        }

        // A registration result of 2 reports unknown and any other non-zero value reports failure,
        // in both cases without calling connectAp.
        int registerResult = checker.connectWithPassword(this.context, this.ssid, this.password);
        if (registerResult == 0) {
            int[] networkId = {-1};
            int result = checker.connectAp(this.context, this.ssid, true, networkId);
            if (result == 0) {
                AppLog.debug("★ImageAppViewModel", "WiFiConnect_success");
                long elapsed = 0L;
                boolean joined = false;
                while (!joined && elapsed <= 60000L) {
                    joined = checker.isConnected(this.context, this.ssid, networkId[0]);
                    AppLog.debug("WiFiUtility", "ConnectWiFi:not connected yet time:" + String.valueOf(elapsed));
                    if (!joined) {
                        elapsed += 500L;
                        this.timedWait(500L);
                    }
                }

                // onSuccess is reported only if the poll saw the join within the time budget.
                if (joined) {
                    listener.onSuccess();
                }
                else {
                    listener.onFailure();
                }
            }
            else if (result == 2) {
                AppLog.debug("★ImageAppViewModel", "WiFiConnect_unknown");
                listener.onUnknown();
            }
            else {
                AppLog.debug("★ImageAppViewModel", "WiFiConnect_error");
                // On a connect error the network entry is removed before failure is reported,
                // whereas the unknown case leaves it in place.
                checker.removeNetwork(this.context, networkId[0]);
                listener.onFailure();
            }
        }
        else if (registerResult == 2) {
            listener.onUnknown();
        }
        else {
            listener.onFailure();
        }
    }

    /**
     * Called on the handler by CameraFoundRunnable, so the match runs off the handler's thread.
     */
    final void startSsidMatch() {
        this.ssidMatchTask = new SsidMatchTask(this);
        this.ssidMatchThread = new Thread(this.ssidMatchTask);
        this.ssidMatchThread.start();
    }

    /**
     * Stops watching and stops NFC, then shuts down and drops the service only while NFC is
     * disabled; when it is enabled the service is kept.
     */
    @Override
    public void release() {
        AppLog.debug("NfcSupportViewModel", "Dispose");
        if (this.nfcService != null) {
            AppLog.debug("NfcSupportViewModel", "StopNfcWatch");
            this.nfcService.stopWatch();
            this.stop();
            if (!this.nfcEnabled) {
                AppLog.debug("NfcSupportViewModel", "Finalize");
                this.nfcService.shutdown();
                AppLog.debug("NfcSupportViewModel", "Finalize end");
                this.nfcService = null;
            }
        }

        super.release();
    }

    /**
     * Replaces context, handler and listener for a new owner; the callback and scan mode stored
     * here are what startNfcScan passes on restart.
     */
    public void configure(Context context, Handler handler, NfcCallback serviceCallback, NfcStatusListener stateListener, byte scanMode) {
        this.context = context;
        this.handler = handler;
        this.nfcServiceCallback = serviceCallback;
        this.stateListener = stateListener;
        this.scanMode = scanMode;
    }

    public void onNewIntent(Intent intent) {
        if (this.nfcService != null) {
            this.nfcService.handleIntent(intent);
        }
    }

    /**
     * Keeps the current ssid and replaces only the password, which is how the Wi-Fi retry path
     * reuses the same credentials.
     */
    protected void joinWifi(String password) {
        this.password = password;
        this.startWifiJoin();
    }

    protected void connectWifi(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        this.startWifiConnect();
    }

    public void setNfcCredentials(String deviceId, String ssid, String password) {
        if (this.nfcService != null) {
            this.nfcService.setCredentials(deviceId, ssid, password);
        }
    }

    public void setEnabled(boolean enabled) {
        this.nfcEnabled = enabled;
        if (this.nfcService != null) {
            this.nfcService.setEnabled(enabled);
        }
    }

    /**
     * Under syncLock, sets the service's processing flag and, when clearCredentials is true,
     * forgets the search key and device id; with no service nothing changes, including these
     * fields.
     */
    public void setProcessing(boolean processing, boolean clearCredentials) {
        synchronized(this.syncLock) {
            if (this.nfcService != null) {
                AppLog.debug("NfcSupportViewModel", "SetNfcProcessFlg");
                this.nfcService.setProcessing(processing);
                if (clearCredentials) {
                    this.searchKey = null;
                    this.deviceId = null;
                }
            }
        }
    }

    public void refresh() {
        if (this.nfcService != null) {
            // The reset is followed by reapplying the stored enabled flag, so the service keeps
            // the setting last made through setEnabled.
            this.nfcService.reset();
            this.nfcService.setEnabled(this.nfcEnabled);
        }
    }

    public void setWaitStartTime(long startTime) {
        if (this.nfcService != null) {
            this.nfcService.setWaitStartTime(startTime);
        }
    }

    protected void searchCameraBySsid(String ssid) {
        // Stores ssid only when a listener is set; with none, neither the field nor the search
        // changes.
        if (this.stateListener != null) {
            this.ssid = ssid;
            this.startCameraSearch();
        }
    }

    public void setNfcActive(boolean active) {
        if (this.nfcService != null) {
            this.nfcService.setActive(active);
        }
    }

    public void stop() {
        if (this.nfcService != null) {
            this.nfcService.stopNfc();
        }
    }

    /**
     * Sleeps on this object's monitor; wait releases the lock while waiting, so callers on
     * different threads do not block each other, and an interrupt just ends the wait early.
     */
    synchronized protected void timedWait(long millis) {
        try {
            this.wait(millis);
        }
        catch(InterruptedException ex) {
        }
    }

    public void handleApFailure(String deviceFilter) {
        if (this.nfcService != null) {
            this.nfcService.setDeviceFilter(deviceFilter);
        }
    }

    public void startNfcWatch() {
        if (this.nfcService != null) {
            this.nfcService.startWatch();
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void finishNfc() {
        if (this.nfcService != null) {
            this.nfcService.finish();
        }
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    protected void startWifiConnect() {
        if (this.stateListener != null) {
            // Shows status 90004 before starting; CameraSearchRestartRunnable or
            // WifiConnectFailedRunnable hides it when the result arrives.
            this.stateListener.showStatus(90004);
            this.wifiConnectTask = new WifiConnectTask(this);
            this.wifiConnectThread = new Thread(this.wifiConnectTask);
            this.wifiConnectThread.start();
        }
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Shows no status, unlike the other start methods.
     */
    protected void startWifiJoin() {
        if (this.stateListener != null) {
            this.wifiJoinTask = new WifiJoinTask(this);
            this.wifiJoinThread = new Thread(this.wifiJoinTask);
            this.wifiJoinThread.start();
        }
    }

    protected void startCameraSearch() {
        if (this.stateListener != null) {
            // Shows status 90006, which the not-found and found runnables later hide.
            this.stateListener.showStatus(90006);
            this.cameraSearchTask = new CameraSearchTask(this);
            this.cameraSearchThread = new Thread(this.cameraSearchTask);
            this.cameraSearchThread.start();
        }
    }

    public void checkNfcAvailability() {
        if (this.nfcService != null) {
            // Each call starts a new thread and keeps no reference to it, so it cannot be
            // cancelled.
            new Thread(new NfcAvailabilityTask(this)).start();
        }
    }

    public void startNfc() {
        if (this.nfcService != null) {
            this.nfcService.begin();
        }
    }

    public void startNfcScan() {
        if (this.nfcService != null) {
            // Before any configure call, the callback passed here is null and the scan mode is 5.
            this.nfcService.restart(((Activity)this.context), this.context, this.handler, this.nfcServiceCallback, this.scanMode);
        }
    }

    /**
     * Reports the last value given to setEnabled, false by default.
     */
    public Boolean isEnabled() {
        return Boolean.valueOf(this.nfcEnabled);
    }

    public void cancelNfc() {
        if (this.nfcService != null) {
            this.nfcService.cancel();
        }
    }
}
