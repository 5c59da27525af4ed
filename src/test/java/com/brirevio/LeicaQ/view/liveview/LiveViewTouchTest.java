package com.brirevio.LeicaQ.view.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.view.parts.LiveViewCaymanSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Touch AF, touch shutter and drag on the live view's surface against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LiveViewTouchTest.ShownSurface.class)
public class LiveViewTouchTest extends LiveViewScreenTest {
    private LiveViewCaymanSurface surface;

    /** The phone's surface: Robolectric's holder hands out no canvas, so no frame would be laid out to touch. */
    @Implements(SurfaceView.class)
    public static class ShownSurface extends ShadowSurfaceView {
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Bitmap screen = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);

            @Override
            public Canvas lockCanvas() {
                return new Canvas(screen);
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** The screen's clock runs ahead of the wall clock: 20 ms of its posted work at each drain. */
    @Override
    protected void pass(ShadowLooper looper) {
        looper.idleFor(Duration.ofMillis(20));
    }

    /** Connects as the connect screen does, opens the live view with the given AF mode and waits for a frame on its surface. */
    private void open(String afMode) throws Exception {
        set("afmode", afMode);
        open();
        // the phone gives the shown screen the window focus (no dialog over it) and creates its surface
        controller.windowFocusChanged(true);
        surface = (LiveViewCaymanSurface) activity.findViewById(R.id.liveViewLeicaSurface);
        surface.surfaceCreated(surface.getHolder());
        final Object shown = surface.stateObserver.getValue();
        waitFor(() -> surface.stateObserver.getValue() != shown);
    }

    /** A touch at a fraction of the surface's width, on its middle line (preview y 500). */
    private void touch(int action, float across) {
        long t = SystemClock.uptimeMillis();
        surface.dispatchTouchEvent(MotionEvent.obtain(t, t, action, surface.getWidth() * across, surface.getHeight() / 2f, 0));
    }

    /** The camctrl requests of the given type that reached the camera, by their values. */
    private List<String> sent(String type) {
        List<String> values = new ArrayList<String>();
        for (String r : camera.requests()) {
            if (r.startsWith("mode=camctrl&type=" + type + "&value=")) {
                values.add(r.substring(r.lastIndexOf('=') + 1));
            }
        }
        return values;
    }

    /** Where the screen's AF area stands, in preview units, as "x/y". */
    private String afArea() {
        Rect r = ((CaptureState) surface.stateObserver.getValue()).lensInfo.channels[0].getBounds();
        return r.centerX() + "/" + r.centerY();
    }

    private static void assertNear(int x, int y, String point) {
        String[] p = point.split("/");
        assertTrue(point, Math.abs(x - Integer.parseInt(p[0])) <= 1 && Math.abs(y - Integer.parseInt(p[1])) <= 1);
    }

    @Test
    public void touchAfPutsTheAfAreaAtTheTap() throws Exception {
        open("touch_af");
        touch(MotionEvent.ACTION_DOWN, 0.25f);
        touch(MotionEvent.ACTION_UP, 0.25f);
        waitFor(() -> sent("drag").size() == 2 && sent("drag").get(1).equals("stop/" + afArea()));
        assertEquals("start/" + afArea(), sent("drag").get(0));
        assertNear(250, 500, afArea());
        assertEquals(0, camera.captures());
    }

    @Test
    public void touchShutterFocusesThereAndTakesAPicture() throws Exception {
        open("touch_shut");
        final TextView remaining = (TextView) activity.findViewById(R.id.lg1055_regular_numShot);
        waitFor(() -> remaining.getText().toString().startsWith("993 "));
        touch(MotionEvent.ACTION_DOWN, 0.75f);
        touch(MotionEvent.ACTION_UP, 0.75f);
        waitFor(() -> camera.captures() == 1 && remaining.getText().toString().startsWith("992 ")
                && sent("touchcapt").contains(afArea()));
        assertNear(750, 500, afArea());
        assertTrue(sent("drag").isEmpty());
    }

    @Test
    public void dragMovesTheAfArea() throws Exception {
        open("1area");
        touch(MotionEvent.ACTION_DOWN, 0.5f);
        touch(MotionEvent.ACTION_MOVE, 0.6f);
        touch(MotionEvent.ACTION_MOVE, 0.75f);
        touch(MotionEvent.ACTION_UP, 0.75f);
        waitFor(() -> sent("drag").contains("stop/" + afArea()));
        List<String> drag = sent("drag");
        assertTrue(drag.toString(), drag.get(0).startsWith("start/") && drag.get(1).startsWith("continue/"));
        assertNear(750, 500, afArea());
    }
}
