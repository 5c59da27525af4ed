/*
 * Holds fixed tables and process-wide static state from which exposure, ISO and shutter choices
 * are derived. The setters (setLimits, setUpperCap, setLowerCap, setCurveMode) change static
 * fields that getExposureSteps and getIsoSteps read, so each list reflects whatever any caller set
 * last. getExposureSteps scans EV_TABLE between lowerLimit and upperLimit and, as a side effect,
 * refills lowerBounds and upperBounds, so those arrays match only its latest result. stepToCode
 * turns a step into a short code and getShutterSpeed turns one into a SHUTTER_TABLE entry; both
 * scale by stepsPerEv.
 */
package com.brirevio.LeicaQ.view.liveview.exposure;

public class ExposureTables {
    /**
     * Divisor for both stepToCode and getShutterSpeed; in stepToCode every 512 steps doubles the
     * factor.
     */
    private static int stepsPerEv = 256;
	/**
	 * Each VALUE_ constant is Integer.MIN_VALUE plus the number in its name, so all are negative
	 * and sort below every plain SHUTTER_TABLE entry.
	 */
	public static int BASE = Integer.MIN_VALUE ;
	public static final int VALUE_600 = BASE + 600;
	public static final int VALUE_480 = BASE + 480;
	public static final int VALUE_400 = BASE + 400;
	public static final int VALUE_300 = BASE + 300;
	public static final int VALUE_240 = BASE + 240;
	public static final int VALUE_200 = BASE + 200;
	public static final int VALUE_150 = BASE + 150;
	public static final int VALUE_120 = BASE + 120;
	public static final int VALUE_100 = BASE + 100;
	public static final int VALUE_80 = BASE + 80;
	public static final int VALUE_60 = BASE + 60;
	public static final int VALUE_50 = BASE + 50;
	public static final int VALUE_40 = BASE + 40;
	public static final int VALUE_30 = BASE + 30;
	public static final int VALUE_25 = BASE + 25;
	public static final int VALUE_20 = BASE + 20;
	public static final int VALUE_16 = BASE + 16;
	public static final int VALUE_13 = BASE + 13;
	public static final int VALUE_10 = BASE + 10;
    /**
     * getShutterSpeed offsets its index by MIN_INDEX and clamps it below MAX_INDEX.
     */
    private static final int MIN_INDEX = ShutterValuePosition.SHUTVAL_POS_1.ordinal();
    private static final int MAX_INDEX = ShutterValuePosition.SHUTVAL_POS_MAX.ordinal();
    private static final int[] SHUTTER_TABLE = {VALUE_600, VALUE_480, VALUE_400, VALUE_300, VALUE_240,
            VALUE_200, VALUE_150, VALUE_120, VALUE_100, VALUE_80, VALUE_60, VALUE_50, VALUE_40, VALUE_30,
            VALUE_25, VALUE_20, VALUE_16, VALUE_13, VALUE_10, 8, 6, 5, 4, 3, 40,
            50, 60, 80, 100, 130, 150, 200, 250, 300, 400, 500, 600, 800, 1000, 1250, 1600, 2000, 2500, 3200, 4000,
            5000, 6400, 8000, 10000, 12500, 16000, 20000, 25000, 32000, 40000, 50000, 64000, 80000, 100000, 125000,
            160000, 200000};
    /**
     * Index 0 holds 16384 and getIsoSteps skips it; from index 1 the entries rise steadily, which
     * that scan's early break relies on.
     */
    private static final short[] ISO_TABLE = {16384, -1536, -1450, -1365, -1280, -1194, -1109, -1024, -938,
            -853, -768, -682, -597, -512, -426, -341, -256, -170, -85, 0, 86, 171, 256, 342, 427, 512, 598, 683,
            768, 854, 939, 1024, 1110, 1195, 1280, 1366, 1451, 1536, 1622, 1707, 1792, 1878, 1963, 2048, 2134,
            2219, 2304, 2390, 2475, 2560, 2646, 2731, 2816, 2902, 2987, 3072, 3158, 3243, 3328, 3414, 3499, 3584};
    private static final short ISO_TABLE_SIZE = (short) ISO_TABLE.length;
    /**
     * Alternate list, also starting with 16384, selected by setCurveMode when the mode is 1445.
     */
    private static final short[] ISO_TABLE_ALT = {16384, 1445, 1512, 1701, 1768};
    private static final short ISO_TABLE_ALT_SIZE = (short) ISO_TABLE_ALT.length;
    /**
     * setCurveMode switches the table and its size together; getIsoSteps reads both.
     */
    private static short[] activeTable = ISO_TABLE;
    private static short activeTableSize = ISO_TABLE_SIZE;
    // Columns: value, step, upper bound, lower bound
    private static final short[][] EV_TABLE = {
            {1280, 3584, 3587, 3583},
            {1140, 3499, 3502, 3497},
            {1020, 3415, 3421, 3414},
            {900, 3328, 3329, 3322},
            {800, 3241, 3242, 3166},
            {720, 3158, 3165, 3156},
            {640, 3072, 3079, 3069},
            {570, 2987, 2995, 2983},
            {510, 2902, 2913, 2900},
            {450, 2816, 2822, 2807},
            {400, 2731, 2737, 2719},
            {360, 2646, 2660, 2576},
            {320, 2560, 2575, 2553},
            {290, 2480, 2504, 2479},
            {250, 2390, 2397, 2368},
            {220, 2304, 2305, 2273},
            {200, 2219, 2237, 2201},
            {180, 2134, 2161, 2122},
            {160, 2048, 2078, 2033},
            {140, 1963, 1983, 1932},
            {130, 1878, 1931, 1876},
            {110, 1792, 1814, 1749},
            {100, 1707, 1748, 1699},
            {90, 1622, 1628, 1621},
            {80, 1536, 1542, 1534},
            {71, 1451, 1455, 1445},
            {63, 1366, 1367, 1357},
            {56, 1280, 1281, 1269},
            {50, 1195, 1199, 1185},
            {45, 1110, 1122, 1107},
            {40, 1024, 1036, 1019},
            {35, 938, 939, 920},
            {32, 854, 875, 853},
            {28, 768, 778, 753},
            {25, 683, 697, 668},
            {22, 598, 605, 573},
            {20, 512, 537, 501},
            {18, 427, 462, 422},
            {16, 342, 378, 334},
            {14, 256, 284, 233},
            {12, 171, 176, 116},
            {11, 86, 115, 50},
            {10, 0, 49, -22},
            {9, -85, -23, -102},
            {8, -170, -103, -193},
            {7, -256, -194, -295},
            {6, -341, -296, -415},
            {5, -426, -416, -499}};
    private static final short EV_TABLE_SIZE = (short) EV_TABLE.length;
    private static short limitCeiling = 32767;
    private static short defaultLowerLimit = 768;
    private static short defaultUpperLimit = 2304;
    /**
     * Upper bound for getIsoSteps; both cap setters reset it to the smaller of minCap and maxCap.
     */
    private static short currentValue = 3584;
    /**
     * Lower bound for getIsoSteps: its scan starts at the first entry at or above this value.
     */
    private static short currentMode = 1536;
    private static short maxCap = 3584;
    private static short minCap = 3584;
    private static short capCeiling = 32767;

    /**
     * Computes 100 × 2^(step/512), adds 3 and truncates. Below 1000 it keeps the tens; from 1000
     * up it adds 30 and keeps hundreds times ten. The result is then clamped to 0..999. Examples:
     * 0 → 103 → 10; 1024 → 403 → 40; 2048 → 1603 → 1633 → 160; 3584 → 12803 → 1280 → 999.
     */
    public static short stepToCode(int step) {
        int code = (int)(Math.pow(2.0, step / 2.0 / stepsPerEv) * 100.0) + 3;
        if ( code >= 1000 ) {
            code += 30;
            code = code / 100 * 10;
        } else {
            code = code / 10;
        }
        if ( code > 999 ) {
            code = 999;
        } else if ( code < 0 ) {
            code = 0;
        }
        return (short)code;
    }

    /**
     * Sets the step window that getExposureSteps uses to filter EV_TABLE.
     */
    public static void setLimits(short lower, short upper) {
        lowerLimit = lower;
        upperLimit = upper;
    }

    /**
     * Stores maxCap, then sets currentValue to the smaller of minCap and maxCap and returns true
     * only if that changed it. For example, with minCap 1536, setUpperCap(3584) gives 1536.
     */
    public static boolean setUpperCap(short param) {

        maxCap = param;
        if(minCap <= maxCap) {
            param = minCap;
        }

        if(currentValue != param) {
            currentValue = param;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rows run from high to low step, so the steps come out in descending order.
     */
    public static short[] getExposureSteps() {
        int start = 0;
        // Finds the first row whose step and lower bound are at or below upperLimit and whose
        // upper bound reaches lowerLimit. With the defaults that is index 15 (step 2304).
        while(start < EV_TABLE.length) {
            if(EV_TABLE[start][1] <= upperLimit && EV_TABLE[start][3] <= upperLimit && EV_TABLE[start][2] >= lowerLimit) {
                break;
            }
            start += 1;
        }

        // If that row's step lies strictly below upperLimit, the previous, higher row is taken as
        // well, so the list starts at or above the limit.
        if(EV_TABLE[start][1] < upperLimit && start > 0) {
            --start;
        }

        int end = start;

        int count = 0;
        // Counts consecutive rows whose step stays at or above lowerLimit. With the defaults 768
        // and 2304 that gives rows 15–33, so count is 19 and end is 34.
        while((end < EV_TABLE.length) && (EV_TABLE[end][1] >= lowerLimit)) {
            ++count;
            ++end;
        }

        // A count of 0 or 1 is raised by one when end lies before the last row, so the copy loop
        // takes one more row.
        if(count <= 1){
            if(end < EV_TABLE.length - 1) {
                ++count;
            }
        }

        if(count != 0) {
            short lastCode = stepToCode((int)EV_TABLE[end - 1][1]);
            short lowerCode = stepToCode((int)lowerLimit);
            short[] steps;
            // Compares codes rather than raw steps. With the defaults, both 768 codes are 28, so
            // the arrays hold exactly 19 entries; otherwise they get one spare slot.
            if(lastCode == lowerCode) {
                steps = new short[count];
                lowerBounds = new short[count];
                upperBounds = new short[count];
            } else {
                steps = new short[count + 1];
                lowerBounds = new short[count + 1];
                upperBounds = new short[count + 1];
            }
            int n = 0;
            while(n < count) {
                steps[n] = EV_TABLE[start + n][1];
                lowerBounds[n] = EV_TABLE[start + n][3];
                upperBounds[n] = EV_TABLE[start + n][2];
                ++n;
            }
            // The spare slot receives lowerLimit itself only when the last row's code is above
            // lowerLimit's code.
            if(lastCode > lowerCode) {
                steps[count] = lowerLimit;
            }
            return steps;
        } else {
            return null;
        }
    }

    /**
     * Returns the active-table entries from the first one at or above currentMode through those at
     * or below currentValue; flag prepends 16384. The defaults (1536, 3584, ISO_TABLE) give 25
     * entries from 1536 to 3584, or 26 with flag.
     */
    public static short[] getIsoSteps(boolean flag) {
        // Starts at 1 so the 16384 entry at index 0 is never matched.
        int i = 1;
        while(i < activeTableSize) {
            if(activeTable[i] >= currentMode) {
                break;
            }
            i = i + 1;
        }
        int n = i;
        int count = 0;
        while((i < activeTableSize) && (activeTable[i] <= currentValue)) {
            count = count + 1;
            i = i + 1;
        }

        // Returns null when no entry falls in the range.
        if(count != 0) {
            if(flag) {
                short[] shArr = new short[count + 1];
                shArr[0] = 16384;
                for(int k = 0; k < count; k++) {
                    shArr[k + 1] = activeTable[n + k];
                }
                return shArr;
            } else {
                short[] shArr2 = new short[count];
                for(int k = 0; k < count; k++) {
                    shArr2[k] = activeTable[n + k];
                }
                return shArr2;
            }

        } else {
            return null;
        }
    }

    /**
     * Scales the magnitude by 3/256, rounds it by adding 5 before dividing by 10, restores the
     * sign, adds MIN_INDEX and clamps to 0..MAX_INDEX-1. For example, 256 gives (7680/256 + 5)/10
     * = 3, so index MIN_INDEX + 3; -256 gives MIN_INDEX - 3.
     */
    public static int getShutterSpeed(int val){
        int step = 5;

        int shutterSpeed=0;
        // Rounding the magnitude before negating keeps the rounding symmetric around zero.
        int abs_val = absValue(val);

        shutterSpeed = ((abs_val * 30) / stepsPerEv + step) / 10;
        if(val < 0){
            shutterSpeed = -shutterSpeed;
        }
        shutterSpeed += (MIN_INDEX);

        if(shutterSpeed < 0){
            shutterSpeed = 0;
        } else if(shutterSpeed > (MAX_INDEX - 1)) {
            shutterSpeed = (MAX_INDEX - 1);
        }

        return SHUTTER_TABLE[shutterSpeed];
    }
    /**
     * Filled only by getExposureSteps with the bound columns of the rows it returns; null until it
     * first runs.
     */
    static short[] lowerBounds;
    static short[] upperBounds;
    private static short lowerLimit = 768;
    private static short upperLimit = 2304;

    /**
     * Mirrors setUpperCap: stores minCap, sets currentValue to the smaller of the two caps and
     * reports whether it changed. For example, with maxCap 3584, setLowerCap(2304) gives 2304 and
     * true.
     */
    public static boolean setLowerCap(short short_val) {
        minCap = short_val;
        if(minCap > maxCap) {
            short_val = maxCap;
        }
        if(currentValue != short_val) {
            currentValue = short_val;
            return true;
        }
        return false;
    }

    private static int absValue(int value) {
        return value < 0 ? -value : value;
    }

    public static boolean setCurveMode(short input_val) {
        // 16384 is stored as -1536, the first regular ISO_TABLE entry.
        if(input_val == 16384) {
            input_val = -1536;
        }
        if(currentMode != input_val) {
            currentMode = input_val;
            // On a real change, 1445 selects ISO_TABLE_ALT and any other value selects ISO_TABLE;
            // a repeated value returns false and leaves the table unchanged.
            if(input_val == 1445) {
                activeTable = ISO_TABLE_ALT;
                activeTableSize = ISO_TABLE_ALT_SIZE;
            } else {
                activeTable = ISO_TABLE;
                activeTableSize = ISO_TABLE_SIZE;
            }
            return true;
        } else {
            return false;
        }
    }
}
