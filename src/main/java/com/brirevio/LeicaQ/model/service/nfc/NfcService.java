package com.brirevio.LeicaQ.model.service.nfc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import com.brirevio.LeicaQ.model.service.AppSessionController;
import com.brirevio.LeicaQ.model.service.NfcCallback;
import com.brirevio.LeicaQ.util.AppLog;
import com.brirevio.LeicaQ.view.common.felica.FelicaController;

/**
 * The NFC / FeliCa touch service. The camera's tag (or FeliCa card) is an NDEF "text/plain" record
 * of lines NAME=(camera name), ADDRESS=(the camera's network, its SSID) and KEY=(Wi-Fi key). The
 * first touch goes to resultListener.onFinishFirstOneTouch, which enables the service; a touch
 * while enabled goes to onSuccess, connectable when the tag carries a key. A share tag names the
 * camera's share network in SHARE=(SSID) and goes to onShareSuccess with its key at once.
 * detectionMode: 1 NFC, 2 FeliCa.
 */
public class NfcService implements AppSessionController {
    Handler handler;
    NfcCallback resultListener;
    FelicaController felicaController;
    boolean tagPending;
    boolean serviceReady;
    boolean released;
    boolean finished;
    boolean nfcAvailable;
    int detectionMode;
    long timeoutStart;
    private Context context;
    private boolean enabled;
    private boolean active = true;
    private boolean processing;
    private String deviceFilter;

    @Override
    public void initialize(Activity activity, Context context, Handler handler, NfcCallback nfcCallback, byte direction) {
        if (felicaController != null && !released) {
            felicaController.release();
        }
        this.context = context;
        this.handler = handler;
        this.resultListener = nfcCallback;
        this.released = false;
        this.felicaController = new FelicaController(activity, handler, new NfcStatusListener(this));
    }

    @Override
    public void restart(Activity activity, Context context, Handler handler, NfcCallback nfcCallback, byte direction) {
        initialize(activity, context, handler, nfcCallback, direction);
        checkAvailability();
    }

    @Override
    public void checkAvailability() {
        felicaController.checkAvailability();
    }

    /** Starts detection again and opens a new 120 s timeout window. */
    @Override
    public void begin() {
        handler.post(new DelayedStartTask(this));
    }

    @Override
    public void finish() {
        finished = true;
    }

    /** Detection again in the recorded mode, unless released or no mode is known yet. */
    @Override
    public void startWatch() {
        if (felicaController != null && !released && detectionMode != 0) {
            felicaController.startDetection(detectionMode == 1);
        }
    }

    @Override
    public void stopWatch() {
        felicaController.stopDetection();
    }

    @Override
    public void stopNfc() {
        finished = true;
        felicaController.stopDetection();
    }

    @Override
    public void reset() {
        tagPending = false;
        finished = false;
    }

    /** Drops the tag in hand and detects again. */
    @Override
    public void cancel() {
        handler.post(new TagRedetectTask(this));
    }

    @Override
    public void shutdown() {
        finished = true;
        if (felicaController != null && !released) {
            felicaController.release();
        }
        released = true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setActive(boolean enabled) {
        this.active = enabled;
    }

    @Override
    public void setProcessing(boolean bEstablishing) {
        this.processing = bEstablishing;
    }

    /**
     * The touch wait started at this time (ms): the 120 s timeout window opens; one waiter thread
     * watches it until finished.
     */
    @Override
    public void setWaitStartTime(long startTime) {
        finished = false;
        if (timeoutStart == 0) {
            Thread waiter = new Thread(new TimeoutWaiter(this));
            waiter.setDaemon(true);
            waiter.start();
        }
        timeoutStart = startTime;
    }

    @Override
    public void setDeviceFilter(String key) {
        this.deviceFilter = key;
    }

    /** Saves the network of a device id, which the connect handler compares before pushing it again. */
    @Override
    public void setCredentials(String wpsKey, String setupId, String setupToken) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ImageApp.Nfc.ConnectSsid." + wpsKey, setupId)
                .putString("ImageApp.Nfc.ConnectPassword." + wpsKey, setupToken).commit();
    }

    /**
     * Reads the camera's tag while NFC is active and no connect is running. A tag without name or
     * address is invalid data; one of another name than the device filter is an invalid device.
     */
    @Override
    public void handleIntent(Intent intent) {
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages != null && messages.length > 0) {
            handleTag(new String(((NdefMessage) messages[0]).getRecords()[0].getPayload()));
        }
    }

    /** The FeliCa card that polling found is read as a tag, on the handler's thread. */
    void readCard() {
        final byte[] data = felicaController.readCard();
        if (data != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handleTag(new String(data));
                }
            });
        }
    }

    private void handleTag(String text) {
        if (!active || processing || tagPending) {
            return;
        }
        tagPending = true;
        resultListener.onTagDetected();
        String name = null;
        String address = null;
        String share = null;
        String key = "";
        for (String line : text.split("\n")) {
            if (line.startsWith("NAME=")) {
                name = line.substring(5);
            } else if (line.startsWith("ADDRESS=")) {
                address = line.substring(8);
            } else if (line.startsWith("SHARE=")) {
                share = line.substring(6);
            } else if (line.startsWith("KEY=")) {
                key = line.substring(4);
            }
        }
        if (share != null) {
            finished = true;
            resultListener.onShareSuccess(share, key);
        } else if (name == null || address == null) {
            tagPending = false;
            resultListener.onFailedInvalidData();
        } else if (deviceFilter != null && !deviceFilter.equals(name)) {
            tagPending = false;
            resultListener.onFailedInvalidDevice();
        } else if (!enabled) {
            tagPending = false;
            resultListener.onFinishFirstOneTouch(System.currentTimeMillis());
        } else {
            AppLog.debug("NfcService", "tag read: " + name);
            finished = true;
            resultListener.onSuccess(name, address, key, key.length() > 0, 0L, 0L, 0L);
        }
    }

    void disconnectTag() {
        tagPending = false;
    }
}
