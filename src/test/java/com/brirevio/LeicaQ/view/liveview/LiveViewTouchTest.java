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
import android.view.View;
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
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;

/** Touch AF, touch shutter (one shot and bulb), drag and pinch focus on the live view's surface against the stand-in camera. */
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
    {
        screenClockAhead = true;
    }

    /** Connects as the connect screen does, opens the live view with the given AF mode, waits for its settings and a frame on its surface. */
    private void open(String afMode) throws Exception {
        set("afmode", afMode);
        open();
        // a touch does what the AF mode says only once the screen has read the camera's settings; it then shows their focal length
        waitFor(() -> text(R.id.lg1055_regular_triElmarText).endsWith("mm"));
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

    /** Two fingers on the diagonal of the 4:3 picture, their gap going from one fraction of the diagonal to another. */
    private void pinch(float from, float to) {
        long t = SystemClock.uptimeMillis();
        float diagonal = Math.min(surface.getWidth(), surface.getHeight() * 4 / 3f) * 5 / 4;
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // the first move passes the detector's span slop, and there the pinch begins
        float begin = from + 0.13f * Math.signum(to - from);
        for (int i = 0; i <= 12; i++) {
            float half = diagonal / 2 * (i < 2 ? from : i < 10 ? begin + (to - begin) * (i - 2) / 7 : to);
            at[0].x = surface.getWidth() / 2f - half * 0.8f;
            at[1].x = surface.getWidth() / 2f + half * 0.8f;
            at[0].y = surface.getHeight() / 2f - half * 0.6f;
            at[1].y = surface.getHeight() / 2f + half * 0.6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 1 ? MotionEvent.ACTION_POINTER_DOWN | second
                    : i < 11 ? MotionEvent.ACTION_MOVE : i == 11 ? MotionEvent.ACTION_POINTER_UP | second : MotionEvent.ACTION_UP;
            surface.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, i == 0 || i == 12 ? 1 : 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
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
        final long first = System.currentTimeMillis();
        touch(MotionEvent.ACTION_DOWN, 0.75f);
        touch(MotionEvent.ACTION_UP, 0.75f);
        waitFor(() -> camera.captures() == 1 && remaining.getText().toString().startsWith("992 ")
                && sent("touchcapt").contains(afArea()));
        assertNear(750, 500, afArea());
        assertTrue(sent("drag").isEmpty());
        // the camera's frames show its shot while it takes it; then the shutter is ready again, long
        // before the screen's five-second guard would free it, and a second tap takes the next picture
        final View shutter = activity.findViewById(R.id.shutterButton);
        waitFor(() -> shutter.isEnabled());
        assertTrue(System.currentTimeMillis() - first < 3000);
        touch(MotionEvent.ACTION_DOWN, 0.25f);
        touch(MotionEvent.ACTION_UP, 0.25f);
        waitFor(() -> camera.captures() == 2 && remaining.getText().toString().startsWith("991 "));
    }

    @Test
    public void holdingTheTouchShutterOpensABulbExposureUntilRelease() throws Exception {
        set("drive", "bulb");
        open("touch_shut");
        waitFor(() -> activity.viewModel.isBulb());
        touch(MotionEvent.ACTION_DOWN, 0.5f);
        waitFor(() -> camera.isExposing() && text(R.id.liveViewLargeMessage).startsWith(activity.getString(R.string.rec_during_exposure)));
        assertEquals(0, camera.captures());
        touch(MotionEvent.ACTION_UP, 0.5f);
        waitFor(() -> !camera.isExposing() && text(R.id.liveViewLargeMessage).length() == 0);
        assertEquals(1, camera.captures());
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

    @Test
    public void pinchStepsTheManualFocusDownAndUp() throws Exception {
        set("focusmode", "mf");
        open("1area");
        // each pinch changes the gap by about a quarter: one focus step, in for down, out for up
        pinch(0.98f, 0.64f);
        waitFor(() -> sent("focus").size() == 1);
        pinch(0.64f, 0.98f);
        waitFor(() -> sent("focus").size() >= 2);
        pinch(0.98f, 0.64f);
        waitFor(() -> sent("focus").size() >= 3);
        assertEquals("[down, up, down]", sent("focus").toString());
        assertEquals(-1, camera.focusPosition());
    }
}
