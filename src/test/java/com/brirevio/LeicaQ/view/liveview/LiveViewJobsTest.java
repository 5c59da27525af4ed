package com.brirevio.LeicaQ.view.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.core.camera.StaticHttpCommand;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.control.ViewStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInCamera;

/** The live view's movie recording and manual focus steps against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewJobsTest {
    private StandInCamera camera;
    private ActivityController<LiveViewCaymanActivity> controller;
    private LiveViewCaymanActivity activity;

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
        // the device watch of this camera ends within its one-second poll; what it and the
        // closed screen still post runs here, not in the next test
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

    /** Connects to the camera as the connect screen does, then opens the live view. */
    private void open() throws Exception {
        // the first requests of a run load the HTTP client and the camera's picture encoder; made
        // here, they cannot delay a state poll or the first frame
        StaticHttpCommand.sendCommand("http://" + camera.address() + "/cam.cgi?mode=getstate");
        StaticHttpCommand.sendCommand("http://" + camera.address() + "/cam.cgi?mode=getlvframe");
        Application app = RuntimeEnvironment.getApplication();
        ModelManager.init(app);
        ViewStore.init();
        final CameraState state = new CameraState(camera.address());
        assertEquals("ok", ServiceFactory.getDeviceService(app, true).connect(state, false));
        ModelManager.getDeviceHolder().setCameraState(state);
        Callable<Boolean> ready = new Callable<Boolean>() {
            public Boolean call() {
                return state.fileList != null && activity.findViewById(R.id.shutterButton).isEnabled();
            }
        };
        controller = Robolectric.buildActivity(LiveViewCaymanActivity.class).setup();
        activity = controller.get();
        // the first screen of a test run can miss its start while the run warms up: it is opened
        // once more then
        long end = System.currentTimeMillis() + 15000;
        while (!ready.call() && System.currentTimeMillis() < end) {
            drain();
        }
        if (!ready.call()) {
            controller.pause().stop().destroy();
            // the closed screen released its view model, which the store still holds
            ViewStore.init();
            ModelManager.getDeviceHolder().setCameraState(state);
            controller = Robolectric.buildActivity(LiveViewCaymanActivity.class).setup();
            activity = controller.get();
            waitFor(ready);
        }
    }

    private void set(String type, String value) {
        StaticHttpCommand.sendCommand("http://" + camera.address() + "/cam.cgi?mode=setsetting&type=" + type + "&value=" + value);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            drain();
        }
    }

    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordButtonRecordsAMovieWithTickingElapsedTime() throws Exception {
        open();
        touch(activity.findViewById(R.id.c063003t_videoView), MotionEvent.ACTION_DOWN);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "video".equals(camera.setting("lv_mode"));
            }
        });
        activity.findViewById(R.id.RecButton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return camera.isRecording() && text(R.id.lg1055_regular_numShot).matches("00:00:0[1-9]");
            }
        });
        // the screen counts on its own at most five seconds past the camera's last reported time:
        // six seconds more on the text need the camera's elapsed time to grow
        final int first = Integer.parseInt(text(R.id.lg1055_regular_numShot).substring(6));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String shown = text(R.id.lg1055_regular_numShot);
                return shown.matches("00:00:\\d\\d") && Integer.parseInt(shown.substring(6)) >= first + 6;
            }
        });
        activity.findViewById(R.id.RecButton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !camera.isRecording();
            }
        });
    }

    @Test
    public void pinchStepsTheManualFocusUpAndDown() throws Exception {
        set("focusmode", "mf");
        open();
        // a pinch out or in on the live view surface reaches the screen's touch handler as one zoom step
        SurfaceTouchHandler surface = activity.viewModel.presenter;
        surface.onZoomIn();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return camera.focusPosition() == 1;
            }
        });
        surface.onZoomOut();
        surface.onZoomOut();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return camera.focusPosition() == -1;
            }
        });
    }
}
