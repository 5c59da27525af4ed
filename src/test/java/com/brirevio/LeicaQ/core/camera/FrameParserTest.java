package com.brirevio.LeicaQ.core.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brirevio.LeicaQ.model.CaptureState;

@RunWith(RobolectricTestRunner.class)
public class FrameParserTest extends StandInCameraTest {
    @Test
    public void liveViewFrameBecomesADrawableCaptureState() {
        FrameParser parser = new FrameParser(cam.address());
        CaptureState first = parser.readFrame();
        assertNotNull(first.preview.bitmap);
        assertEquals(1, first.lensInfo.count);
        assertEquals(1, first.lensInfo.tiles.length);
        assertFalse(first.shotFlags.recording);
        assertTrue(first.exifData.isAuto());
        assertEquals(0, first.exifData.getApertureSub());

        new StreamSession(cam.address()).fetchFirstInfo();
        new SettingCommand(cam.address()).setSetting("focal", "1024/256");
        CaptureState second = parser.readFrame();
        assertTrue(second.shotFlags.recording);
        assertEquals(1024, second.exifData.getApertureMain());
        assertEquals(256, second.exifData.getApertureSub());
        // the focus area moves with each frame of the stand-in
        assertFalse(first.lensInfo.channels[0].getBounds().equals(second.lensInfo.channels[0].getBounds()));
    }

    @Test
    public void noFrameOutsideShootingMode() {
        new CamCommander(cam.address()).stopCapture();
        assertNull(new FrameParser(cam.address()).readFrame());
    }
}
