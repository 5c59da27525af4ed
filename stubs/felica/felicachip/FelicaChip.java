/*
 * Stand-in for the phone's FeliCa chip, a device that can't be had here. It holds only the calls
 * that the app's FelicaReader makes (activate, open, poll, read, close, inactivate), plus hold()
 * and setIssued(), which put a card in the chip's field and set up or clear the chip's FeliCa.
 */
package felicachip;

public class FelicaChip {
    private static final Object field = new Object();
    private static byte[] card;
    private static byte[] record;
    private static boolean issued = true;

    private boolean active;
    private boolean open;

    /** Puts a card with this IDm, holding this record, into the field; a null IDm takes it away. */
    public static void hold(byte[] idm, byte[] data) {
        synchronized (field) {
            card = idm;
            record = data;
            field.notifyAll();
        }
    }

    /** false: the chip's FeliCa is not set up, so polling fails with FELICA_NOT_SET. */
    public static void setIssued(boolean value) {
        issued = value;
    }

    public void activate() {
        active = true;
    }

    public void open() throws FelicaChipException {
        if (!active) {
            throw new FelicaChipException(FelicaChipException.NOT_ACTIVATED);
        }
        open = true;
    }

    /** Waits up to timeoutMs for a card in the field and returns its IDm, or null. */
    public byte[] poll(long timeoutMs) throws FelicaChipException {
        if (!open) {
            throw new FelicaChipException(FelicaChipException.NOT_OPENED);
        }
        if (!issued) {
            throw new FelicaChipException(FelicaChipException.FELICA_NOT_SET);
        }
        synchronized (field) {
            if (card == null) {
                try {
                    field.wait(timeoutMs);
                }
                catch (InterruptedException ex) {
                }
            }
            return card;
        }
    }

    /** The record of the card in the field, or null. */
    public byte[] read() throws FelicaChipException {
        if (!open) {
            throw new FelicaChipException(FelicaChipException.NOT_OPENED);
        }
        synchronized (field) {
            return card != null ? record : null;
        }
    }

    public void close() {
        open = false;
    }

    public void inactivate() {
        open = false;
        active = false;
    }
}
