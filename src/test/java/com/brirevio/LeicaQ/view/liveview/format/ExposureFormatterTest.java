/*
 * Checks both ExposureFormatter.format overloads against the labels the exposure wheels show: four
 * arguments for the aperture, three for the shutter speed, each given a value and its divisor.
 */
package com.brirevio.LeicaQ.view.liveview.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExposureFormatterTest {

    @Test
    public void apertureAsTheWheelLabelsIt() {
        // 768/256 = 3 EV: f/2.8; 2048/256 = 8 EV: f/16
        assertEquals("2.8", ExposureFormatter.format(false, true, (short) 768, (short) 256));
        assertEquals("16", ExposureFormatter.format(false, true, (short) 2048, (short) 256));
        // With the second flag false, the aperture label is empty even for a value that would read
        // 2.8.
        assertEquals("", ExposureFormatter.format(false, false, (short) 768, (short) 256));
        // With the first flag set, the label is AUTO even with a zero value and divisor.
        assertEquals("AUTO", ExposureFormatter.format(true, true, (short) 0, (short) 0));
        // Without AUTO, a zero value over a zero divisor gives an empty label, not a number.
        assertEquals("", ExposureFormatter.format(false, true, (short) 0, (short) 0));
    }

    @Test
    public void shutterSpeedAsTheWheelLabelsIt() {
        // +14 EV is the fastest speed, -6 EV the longest, 7 EV 1/125 s
        assertEquals("1/16000", ExposureFormatter.format(false, (short) 3584, (short) 256));
        assertEquals("60", ExposureFormatter.format(false, (short) -1536, (short) 256));
        assertEquals("1/125", ExposureFormatter.format(false, (short) 1792, (short) 256));
        assertEquals("AUTO", ExposureFormatter.format(true, (short) 0, (short) 0));
    }
}
