package com.brirevio.LeicaQ.view.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.camera.StaticHttpCommand;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.control.ViewStore;
import com.brirevio.LeicaQ.view.parts.LiveViewCaymanSurface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInCamera;

/** Touch AF, touch shutter and drag on the live view's surface against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LiveViewTouchTest.ShownSurface.class)
public class LiveViewTouchTest {
    private StandInCamera camera;
    private ActivityController<LiveViewCaymanActivity> controller;
    private LiveViewCaymanActivity activity;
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

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(0);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ModelManager.getDeviceHolder().setCameraState(null);
        camera.stop();
        // what the device watch and the closed screen still post runs here, not in the next test
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            drain();
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        }
    }

    private static void drain() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        looper.idleFor(Duration.ofMillis(20));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            drain();
        }
    }

    /** Connects as the connect screen does, opens the live view with the given AF mode and waits for a frame on its surface. */
    private void open(String afMode) throws Exception {
        StaticHttpCommand.sendCommand("http://" + camera.address() + "/cam.cgi?mode=setsetting&type=afmode&value=" + afMode);
        StaticHttpCommand.sendCommand("http://" + camera.address() + "/cam.cgi?mode=getlvframe");
        Application app = RuntimeEnvironment.getApplication();
        ModelManager.init(app);
        ViewStore.init();
        final CameraState state = new CameraState(camera.address());
        assertEquals("ok", ServiceFactory.getDeviceService(app, true).connect(state, false));
        ModelManager.getDeviceHolder().setCameraState(state);
        Callable<Boolean> ready = () -> state.fileList != null && activity.findViewById(R.id.shutterButton).isEnabled();
        controller = Robolectric.buildActivity(LiveViewCaymanActivity.class).setup();
        activity = controller.get();
        // the first screen of a test run can miss its start while the run warms up: it is opened once more then
        long end = System.currentTimeMillis() + 15000;
        while (!ready.call() && System.currentTimeMillis() < end) {
            drain();
        }
        if (!ready.call()) {
            controller.pause().stop().destroy();
            ViewStore.init();
            ModelManager.getDeviceHolder().setCameraState(state);
            controller = Robolectric.buildActivity(LiveViewCaymanActivity.class).setup();
            activity = controller.get();
            waitFor(ready);
        }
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
        waitFor(() -> remaining.getText().toString().startsWith("996 "));
        touch(MotionEvent.ACTION_DOWN, 0.75f);
        touch(MotionEvent.ACTION_UP, 0.75f);
        waitFor(() -> camera.captures() == 1 && remaining.getText().toString().startsWith("995 ")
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
