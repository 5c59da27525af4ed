package com.brirevio.LeicaQ.view.common.felica;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.os.Handler;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Tag detection for the NFC service: NFC tags come to the activity by foreground dispatch, FeliCa
 * cards through a FelicaReader polling on its own thread. Status codes go to statusListener.
 */
public class FelicaController {
    static StatusListener statusListener;
    private static boolean pollingActive;
    StatusListener batteryListener;
    private final Activity activity;
    private final Handler handler;
    private final BatteryReceiver batteryReceiver;
    private FelicaReader reader;
    private boolean dispatching;

    public FelicaController(Activity activity, Handler handler, StatusListener listener) {
        this.activity = activity;
        this.handler = handler;
        statusListener = listener;
        reader = new FelicaReader(listener);
        batteryListener = reader;
        batteryReceiver = new BatteryReceiver(this);
        activity.getApplicationContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Posts 10 (NFC on) or 11 (NFC off); without NFC, 20 when the FeliCa chip opens, else 22.
     */
    public void checkAvailability() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        int status;
        if (adapter != null) {
            status = adapter.isEnabled() ? 10 : 11;
        }
        else {
            FelicaReader probe = new FelicaReader(statusListener);
            probe.activate();
            status = probe.open() ? 20 : 22;
            probe.close();
            probe.deactivate();
        }
        handler.post(new StatusDispatchTask(this, status));
    }

    /**
     * nfc true: NFC tags are sent to the activity as intents. false: a new FeliCa polling starts,
     * ending the one before.
     */
    public void startDetection(boolean nfc) {
        if (nfc) {
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NfcAdapter.getDefaultAdapter(activity).enableForegroundDispatch(activity,
                    PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE), null, null);
            dispatching = true;
            return;
        }
        if (pollingActive) {
            reader.cancelled = true;
        }
        reader = new FelicaReader(statusListener);
        batteryListener = reader;
        reader.activate();
        reader.open();
        setPollingActive(true);
        Thread polling = new Thread(new PollingTask(reader));
        polling.setDaemon(true);
        polling.start();
    }

    /** What the card that polling found last holds, null before one is found. */
    public byte[] readCard() {
        return reader.card;
    }

    public void stopDetection() {
        reader.cancelled = true;
        if (dispatching) {
            dispatching = false;
            try {
                NfcAdapter.getDefaultAdapter(activity).disableForegroundDispatch(activity);
            }
            catch (IllegalStateException ex) {
                // The activity is no longer resumed, and Android has ended the dispatch already.
            }
        }
    }

    public void release() {
        stopDetection();
        activity.getApplicationContext().unregisterReceiver(batteryReceiver);
    }

    static void setPollingActive(boolean active) {
        pollingActive = active;
    }

    static void log(String message) {
        AppLog.debug("FelicaController", message);
    }
}
