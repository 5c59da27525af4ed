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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInCamera;

/** The live view tests' set-up: the stand-in camera, connected as the connect screen does, and the opened screen. */
public abstract class LiveViewScreenTest {
    protected StandInCamera camera;
    protected ActivityController<LiveViewCaymanActivity> controller;
    protected LiveViewCaymanActivity activity;
    /** Set where the screen's clock runs ahead of the wall clock (see pass). */
    protected boolean screenClockAhead;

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

    protected void drain() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        pass(looper);
    }

    /**
     * Lets 20 ms of wall-clock time pass, and as much on the screen's clock; where the screen's
     * clock runs ahead of the wall clock, runs 20 ms of its posted work instead.
     */
    protected void pass(ShadowLooper looper) throws Exception {
        if (screenClockAhead) {
            looper.idleFor(Duration.ofMillis(20));
            return;
        }
        Thread.sleep(20);
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
    }

    /** Connects to the camera as the connect screen does, then opens the live view. */
    protected void open() throws Exception {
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
        controller = Robolectric.buildActivity(LiveViewCaymanActivity.class).setup();
        activity = controller.get();
        waitFor(() -> state.fileList != null && activity.findViewById(R.id.shutterButton).isEnabled());
    }

    protected void set(String type, String value) {
        StaticHttpCommand.sendCommand("http://" + camera.address() + "/cam.cgi?mode=setsetting&type=" + type + "&value=" + value);
    }

    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            drain();
        }
    }

    protected static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, 5, 0));
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
