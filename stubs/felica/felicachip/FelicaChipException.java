/*
 * Stand-in for the FeliCa chip's error (see FelicaChip): carries the error type code.
 */
package felicachip;

public class FelicaChipException extends Exception {
    public static final int NOT_OPENED = 1;
    public static final int NOT_ACTIVATED = 5;
    public static final int FELICA_NOT_SET = 24;

    private final int type;

    public FelicaChipException(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
