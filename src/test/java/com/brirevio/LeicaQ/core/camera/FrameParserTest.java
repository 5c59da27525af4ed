package com.brirevio.LeicaQ.core.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brirevio.LeicaQ.model.CaptureState;

@RunWith(RobolectricTestRunner.class)
public class FrameParserTest extends StandInCameraTest {
    @Test
    public void liveViewFrameBecomesADrawableCaptureState() {
        // One parser serves both reads, so the second frame shows the changes made in between.
        FrameParser parser = new FrameParser(cam.address());
        CaptureState first = parser.readFrame();
        assertNotNull(first.preview.bitmap);
        assertEquals(1, first.lensInfo.count);
        assertEquals(1, first.lensInfo.tiles.length);
        assertFalse(first.shotFlags.recording);
        assertTrue(first.exifData.isAuto());
        assertEquals(0, first.exifData.getApertureSub());

        // StreamSessionTest shows that fetchFirstInfo starts recording, and here the next frame is
        // expected to have recording set.
        new StreamSession(cam.address()).fetchFirstInfo();
        // The value "1024/256" is expected to come back split, as aperture main 1024 and aperture
        // sub 256.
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
        // Once capture is stopped the camera is no longer in shooting mode, and readFrame returns
        // null instead of a state.
        new CamCommander(cam.address()).stopCapture();
        assertNull(new FrameParser(cam.address()).readFrame());
    }

    @Test
    public void focusBlockWithMoreThan127TilesIsRead() throws Exception {
        // 130 is above 127, the largest value a signed byte holds. writeByte stores 130 as the
        // byte that reads back as -126 when taken as signed, so the expected count of 130 requires
        // the parser to read the count unsigned.
        Rect[] tiles = new Rect[130];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = new Rect(i, i, i + 10, i + 10);
        }
        CaptureState state = new FrameParser(cam.address()).parse(focusFrame(true, null, tiles));
        assertEquals(130, state.lensInfo.tiles.length);
        // The last tile has i = 129, which gives Rect(129, 129, 139, 139).
        assertEquals(new Rect(129, 129, 139, 139), state.lensInfo.tiles[129].getBounds());
    }

    @Test
    public void unresizedFocusFrameKeepsTheTileAndAreaBoundsOfTheLastResizedOne() throws Exception {
        FrameParser parser = new FrameParser(cam.address());
        // The first frame is resized and sets the area to (0,0,10,10) and the tile to
        // (20,20,40,40). The second frame is not resized and carries empty rects, yet the state
        // still holds the earlier bounds, so the parser keeps bounds from one parse call to the
        // next.
        parser.parse(focusFrame(true, new Rect(0, 0, 10, 10), new Rect(20, 20, 40, 40)));
        CaptureState state = parser.parse(focusFrame(false, new Rect(), new Rect()));
        assertEquals(new Rect(20, 20, 40, 40), state.lensInfo.tiles[0].getBounds());
        assertEquals(new Rect(0, 0, 10, 10), state.lensInfo.channels[0].getBounds());
    }

    /** A frame with only a focus block: one focus area with the given bounds (none if null), then the tiles. */
    private static byte[] focusFrame(boolean resized, Rect area, Rect... tiles) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // DataOutputStream writes high byte first, so every short takes two bytes in big-endian
        // order.
        DataOutputStream o = new DataOutputStream(buf);
        o.writeShort(1);
        o.writeShort(0x80);
        o.write(new byte[5]);
        // exposure part up to its focus area count, then the areas: level, bounds, index
        o.write(new byte[16]);
        o.writeByte(area == null ? 0 : 1);
        if (area != null) {
            o.writeByte(1);
            writeRect(o, area);
            o.writeInt(0);
        }
        // extended, af and advanced parts, then focus x and y
        o.write(new byte[49 + 4]);
        // Both the resized flag and the tile count are single bytes; writeByte keeps only the low
        // 8 bits, so a count above 255 would wrap.
        o.writeByte(resized ? 1 : 0);
        o.writeByte(tiles.length);
        for (Rect tile : tiles) {
            // Each tile record takes 16 bytes: a 2-byte short, 8 bytes of bounds, a 4-byte int and
            // a closing 2-byte short.
            o.writeShort(0);
            writeRect(o, tile);
            o.writeInt(0);
            o.writeShort(0);
        }
        return buf.toByteArray();
    }

    /**
     * Writes left, top, right and bottom in that order as four shorts, 8 bytes in all; a
     * coordinate outside the short range would be cut to its low 16 bits.
     */
    private static void writeRect(DataOutputStream o, Rect r) throws IOException {
        o.writeShort(r.left);
        o.writeShort(r.top);
        o.writeShort(r.right);
        o.writeShort(r.bottom);
    }
}
