/*
 * Tests NfcService with Robolectric's NFC shadows and the FelicaChip class. Tag intents are
 * expected to be read only when the service is not processing, their data is valid and they match
 * the device filter. checkAvailability reports enable and status changes through NfcCallback. Each
 * callback appends a short string to calls, so tests compare the callback order as a list.
 * tearDown shuts the service down and resets FelicaChip's static hold and issued state so one test
 * cannot affect the next.
 */
package com.brirevio.LeicaQ.model.service.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.Looper;

import com.brirevio.LeicaQ.model.service.NfcCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNfcAdapter;

import felicachip.FelicaChip;

@RunWith(RobolectricTestRunner.class)
public class NfcServiceTest {
    private Activity activity;
    private NfcService service;
    /**
     * Synchronized, because callbacks may come from other threads while waitFor reads the list on
     * the test thread.
     */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = new NfcService();
    }

    @After
    public void tearDown() {
        service.shutdown();
        FelicaChip.hold(null, null);
        FelicaChip.setIssued(true);
    }

    private void nfcHardware() {
        // Makes NFC hardware visible both through the package manager feature and through the
        // shadow adapter.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
    }

    private void start() {
        // Callbacks go through a main-looper handler, and those posted to it run only when waitFor
        // idles that looper.
        service.initialize(activity, activity, new Handler(Looper.getMainLooper()), recorder(), (byte) 5);
    }

    private static Intent tag(String text) {
        // Builds a text/plain MIME record holding the text as UTF-8, placed in the message array
        // that ACTION_NDEF_DISCOVERED carries.
        NdefMessage message = new NdefMessage(NdefRecord.createMime("text/plain", text.getBytes(StandardCharsets.UTF_8)));
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message});
    }

    /**
     * Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds in all; on
     * failure the message lists the calls made.
     */
    private void waitFor(String call) throws InterruptedException {
        for (int i = 0; i < 500 && !calls.contains(call); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(calls.toString(), calls.contains(call));
    }

    @Test
    public void tagsAreReadOnlyWhenIdleAndValid() {
        start();
        // While processing, a tag is ignored so completely that not even "tag" is recorded.
        service.setProcessing(true);
        service.handleIntent(tag("NAME=cam\nADDRESS=CAM-1"));
        assertEquals("[]", calls.toString());
        service.setProcessing(false);
        // Without an ADDRESS line the tag gives "tag" and then "invalid data"; under the filter
        // "other" a complete tag gives "tag" and then "invalid device".
        service.handleIntent(tag("NAME=cam"));
        service.setDeviceFilter("other");
        service.handleIntent(tag("NAME=cam\nADDRESS=CAM-1"));
        assertEquals("[tag, invalid data, tag, invalid device]", calls.toString());
    }

    @Test
    public void availableNfcStartsForegroundDispatch() throws Exception {
        nfcHardware();
        // With the hardware present and the adapter enabled, the test expects "enable true", a
        // status change, and foreground dispatch bound to this activity.
        shadowOf(NfcAdapter.getDefaultAdapter(activity)).setEnabled(true);
        start();
        service.checkAvailability();
        waitFor("enable true");
        assertTrue(calls.contains("status changed"));
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).getEnabledActivity());
    }

    @Test
    public void switchedOffNfcIsReported() throws Exception {
        nfcHardware();
        // Hardware present but the adapter left off: availability reports "enable false".
        start();
        service.checkAvailability();
        waitFor("enable false");
    }

    @Test
    public void felicaNotSetIsReported() throws Exception {
        // With FelicaChip not issued, the full order expected is "enable true", a status change,
        // then "enable false" and another status change.
        FelicaChip.setIssued(false);
        start();
        service.checkAvailability();
        waitFor("enable false");
        assertEquals("[enable true, status changed, enable false, status changed]", calls.toString());
    }

    private NfcCallback recorder() {
        return new NfcCallback() {
            public void onEnableNfc(boolean enabled) { calls.add("enable " + enabled); }
            public void onFailed() { calls.add("failed"); }
            public void onFailedFirstTwoTouch() { calls.add("failed two touch"); }
            public void onFailedInvalidData() { calls.add("invalid data"); }
            public void onFailedInvalidDevice() { calls.add("invalid device"); }
            public void onFailedNotPermitMovie() { calls.add("not permit movie"); }
            public void onFailedNotPermitNfcUse() { calls.add("not permit nfc"); }
            public void onFailedShareInvalidPicture() { calls.add("invalid picture"); }
            public void onFinishFirstOneTouch(long timeMillis) { calls.add("first touch"); }
            public void onShareSuccess(String ssid, String passphrase) { calls.add("share"); }
            public void onSuccess(String name, String address, String wpsPin, boolean connectable, long a, long b, long c) {
                calls.add("success " + name + " " + address + " " + wpsPin + " " + connectable);
            }
            public void onTagDetected() { calls.add("tag"); }
            public void onTouchedOtherMovie() { calls.add("other movie"); }
            public void notifyStatusChanged() { calls.add("status changed"); }
            public void onWaitDlgStart() { calls.add("wait start"); }
        };
    }
}
