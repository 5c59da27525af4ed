package com.brirevio.LeicaQ.view.common.felica;

import com.brirevio.LeicaQ.util.AppLog;

import felicachip.FelicaChip;
import felicachip.FelicaChipException;

/**
 * Talks to the phone's FeliCa chip for PollingTask. It is also the battery listener: a battery
 * change asks for the chip to be reopened on the next poll.
 */
class FelicaReader implements StatusListener {
    /** How long one poll waits for a card. */
    private static final long POLL_TIMEOUT_MS = 500L;

    final StatusListener listener;
    volatile boolean cancelled;
    volatile boolean reopenRequested;
    /** What the card that the last poll found holds. */
    volatile byte[] card;
    private final FelicaChip chip = new FelicaChip();

    FelicaReader(StatusListener listener) {
        this.listener = listener;
    }

    void activate() {
        chip.activate();
    }

    /** false when the chip can't be opened. */
    boolean open() {
        try {
            chip.open();
            return true;
        }
        catch (FelicaChipException ex) {
            logInfo("open failed: " + new FelicaErrorMessages().get(ex.getType()));
            return false;
        }
    }

    /** 0: a card answered and was read; -2: FeliCa is not set on the chip; -1: nothing this time. */
    int poll() {
        try {
            if (chip.poll(POLL_TIMEOUT_MS) == null) {
                return -1;
            }
            card = chip.read();
            return 0;
        }
        catch (FelicaChipException ex) {
            logInfo("poll failed: " + new FelicaErrorMessages().get(ex.getType()));
            return ex.getType() == FelicaChipException.FELICA_NOT_SET ? -2 : -1;
        }
    }

    void close() {
        chip.close();
    }

    void deactivate() {
        chip.inactivate();
    }

    @Override
    public void onStatusChanged(int batteryStatus) {
        reopenRequested = true;
    }

    static void logDebug(String message) {
        AppLog.debug("FelicaReader", message);
    }

    static void logInfo(String message) {
        AppLog.info("FelicaReader", message);
    }
}
