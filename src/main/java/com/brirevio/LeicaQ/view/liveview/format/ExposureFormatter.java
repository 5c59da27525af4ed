package com.brirevio.LeicaQ.view.liveview.format;

import com.brirevio.LeicaQ.view.liveview.exposure.ExposureTables;

/**
 * Formats the aperture and shutter speed that the camera reports with the live view frames. A
 * value is main/sub EV steps of 1/256 ("step/256", the form the wheels send); sub 0 means the
 * camera reports no value. The texts are those of the setting wheels ("2.8", "1/125", "2.5").
 */
public class ExposureFormatter {

    /**
     * Aperture. Without a reported value, auto exposure shows "AUTO"; a camera that is not ready
     * shows nothing.
     */
    public static String format(boolean auto, boolean ready, short main, short sub) {
        if (!ready) {
            return "";
        }
        if (sub == 0) {
            return auto ? "AUTO" : "";
        }
        int code = ExposureTables.stepToCode(main * 256 / sub);
        return (code < 100) ? (code / 10) + "." + (code % 10) : Integer.toString(code / 10);
    }

    /**
     * Shutter speed. Without a reported value, auto exposure shows "AUTO".
     */
    public static String format(boolean auto, short main, short sub) {
        if (sub == 0) {
            return auto ? "AUTO" : "";
        }
        int speed = ExposureTables.getShutterSpeed(main * 256 / sub);
        if ((ExposureTables.BASE & speed) != 0) {
            speed -= ExposureTables.BASE;
            return (speed % 10 == 0) ? Integer.toString(speed / 10) : (speed / 10) + "." + (speed % 10);
        }
        return (speed % 10 == 0) ? "1/" + (speed / 10) : (speed / 10) + "." + (speed % 10);
    }
}
