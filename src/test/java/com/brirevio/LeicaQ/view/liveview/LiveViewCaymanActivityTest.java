package com.brirevio.LeicaQ.view.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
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
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;
import com.brirevio.LeicaQ.view.control.ViewStore;
import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;
import com.brirevio.LeicaQ.view.setting.MenuSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInCamera;

/**
 * The live view screen against the stand-in camera: what the screen shows and what reaches the
 * camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewCaymanActivityTest {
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
        Thread.sleep(20);
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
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
        controller = Robolectric.buildActivity(LiveViewCaymanActivity.class).setup();
        activity = controller.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return state.fileList != null && activity.findViewById(R.id.shutterButton).isEnabled();
            }
        });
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
    public void shutterButtonTakesOnePicture() throws Exception {
        open();
        View shutter = activity.findViewById(R.id.shutterButton);
        touch(shutter, MotionEvent.ACTION_DOWN);
        touch(shutter, MotionEvent.ACTION_UP);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return camera.captures() == 1;
            }
        });
    }

    @Test
    public void videoTabSendsModeAndPlayTabOpensBrowser() throws Exception {
        open();
        View video = activity.findViewById(R.id.c063003t_videoView);
        touch(video, MotionEvent.ACTION_DOWN);
        assertFalse(video.isEnabled());
        assertTrue(activity.findViewById(R.id.c063003t_photoView).isEnabled());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "video".equals(camera.setting("lv_mode"));
            }
        });
        touch(activity.findViewById(R.id.c063003t_playView), MotionEvent.ACTION_DOWN);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void triElmarButtonCyclesFocalLength() throws Exception {
        open();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "28mm".equals(text(R.id.lg1055_regular_triElmarText));
            }
        });
        activity.findViewById(R.id.triElmarButton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "35".equals(camera.setting("digital_tri"));
            }
        });
    }

    @Test
    public void menuButtonOpensTheCameraMenu() throws Exception {
        open();
        touch(activity.findViewById(R.id.menuButton), MotionEvent.ACTION_DOWN);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuSettingActivity.class.getName(), next.getComponent().getClassName());
        RoboMenu menu = new RoboMenu(activity);
        assertFalse(activity.onPrepareOptionsMenu(menu));
        assertTrue(activity.onPrepareOptionsMenu(menu));
        assertTrue(menu.size() > 0);
        // the controller's request to reopen the menu runs while the screen is open
        drain();
    }

    @Test
    public void cameraGoingAwayShowsTheDisconnectDialogAndOpensTheConnectScreen() throws Exception {
        open();
        camera.stop();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.cmn_msg_disconnected),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraConnectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("CausedByDisconnected", false));
    }
}
