package com.brirevio.LeicaQ.view.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.LiveViewCaymanSurface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * The live view draws the stand-in camera's frames on its surface and shows their exposure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewDrawTest extends LiveViewScreenTest {
    @Override
    @Before
    public void setUp() throws Exception {
        super.setUp();
        // the camera's own dials: aperture 4 EV, shutter 7 EV (1/256 EV steps)
        set("precmode", "manual_exposure");
        set("focal", "1024/256");
        set("shtrspeed", "1792/256");
        open();
    }

    /** Whether the screen shows the stand-in's picture: its colour (saturation 0.6, value 0.9) with a white bar. */
    private static boolean showsStandInPicture(Bitmap screen) {
        int coloured = 0;
        int white = 0;
        float[] hsv = new float[3];
        int y = screen.getHeight() / 2;
        for (int x = 0; x < screen.getWidth(); x++) {
            Color.colorToHSV(screen.getPixel(x, y), hsv);
            coloured += Math.abs(hsv[1] - 0.6f) < 0.1f && Math.abs(hsv[2] - 0.9f) < 0.1f ? 1 : 0;
            white += hsv[1] < 0.1f && hsv[2] > 0.9f ? 1 : 0;
        }
        return coloured > screen.getWidth() / 2 && white > 0;
    }

    @Test
    public void framesAreDrawnOnTheSurfaceWithTheirExposure() throws Exception {
        LiveViewCaymanSurface surface = (LiveViewCaymanSurface) activity.findViewById(R.id.liveViewLeicaSurface);
        assertTrue(surface.getWidth() > 0 && surface.getHeight() > 0);
        Bitmap screen = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
        // Robolectric's surface holder has no canvas: this one draws into the bitmap; then the
        // surface is created, as a device does once the window shows
        ReflectionHelpers.setField(shadowOf(surface), "fakeSurfaceHolder", new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(screen);
            }
        });
        surface.surfaceCreated(surface.getHolder());
        TextView aperture = (TextView) activity.findViewById(R.id.lg1055_regular_focalView);
        TextView shutter = (TextView) activity.findViewById(R.id.lg1055_regular_SSView);
        long end = System.currentTimeMillis() + 15000;
        while (!showsStandInPicture(screen.copy(Bitmap.Config.ARGB_8888, false))
            || !"4.0".equals(aperture.getText().toString()) || shutter.getText().length() == 0) {
            assertTrue("frame not drawn; aperture " + aperture.getText() + ", shutter " + shutter.getText(),
                System.currentTimeMillis() < end);
            drain();
        }
        assertEquals("1/125", shutter.getText().toString());
    }
}
