/*
 * Checks ModeListenerAdapter against a ControlActivity subclass connected to a StandInCamera
 * through ModelManager's device holder. One test switches modes and reads the camera's "mode" back
 * with CamCommander: choice 2 must give "play" and choice 1 "rec". The choice must reach a
 * ModeListener, and showBrowser must count as a cancel. The other test shows that after init(2,
 * ...) showBrowser reports no cancel. It also shows that once onFileUploaded has made the screen
 * busy, neither a mode switch nor showBrowser reaches the listener, and the screen stays open.
 * Both listener callbacks write into the shared seen array.
 */
package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.brirevio.LeicaQ.core.camera.CamCommander;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class CamModeControllerTest {

    /** A control screen as the browsers and the live view set it up. */
    public static class Screen extends ControlActivity {
        /**
         * The state is kept in a field so the tests pass the adapter the same instance that
         * createViewState hands to the activity.
         */
        final ViewState state = new ViewState(null, null);

        @Override
        protected ViewState createViewState() {
            return state;
        }

        @Override
        protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            initCameraActivity(false, 10001, 10002, 50026);
        }
    }

    private StandInCamera cam;
    private Screen screen;
    /**
     * seen[0] holds the last mode chosen, with -1 meaning none yet, and seen[1] counts cancels.
     * JUnit builds a new test instance per method, so each test starts from {-1, 0}.
     */
    private final int[] seen = {-1, 0};

    private final ModeListener listener = new ModeListener() {
        @Override
        public void onModeSelected(int mode) {
            seen[0] = mode;
        }

        @Override
        public void onModeCancelled() {
            seen[1]++;
        }
    };

    @Before
    public void setUp() throws Exception {
        cam = StandInCamera.start(0);
        // The camera state is set before the screen is built. tearDown clears it because the
        // holder is reached statically and would otherwise carry over into the next test.
        ModelManager.init(RuntimeEnvironment.getApplication());
        ModelManager.getDeviceHolder().setCameraState(new CameraState(cam.address()));
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    @After
    public void tearDown() {
        ModelManager.getDeviceHolder().setCameraState(null);
        cam.stop();
    }

    /** The camera's mode once it is the expected one, or after 5 s. */
    private String cameraMode(String expected) throws InterruptedException {
        CamCommander commander = new CamCommander(cam.address());
        String mode = null;
        for (int i = 0; i < 50 && !expected.equals(mode); i++) {
            Thread.sleep(100);
            mode = commander.fetchCameraInfo().get("mode");
        }
        return mode;
    }

    @Test
    public void adapterSwitchesTheCameraAndForwardsTheChoice() throws Exception {
        ModeListenerAdapter adapter = new ModeListenerAdapter();
        adapter.setListener(listener);
        adapter.switchCameraMode(screen, screen.state, screen.contextHandler, 2);
        // This check runs right after the call returns, so the listener must be told before the
        // camera confirms the switch.
        assertEquals(2, seen[0]);
        assertEquals("play", cameraMode("play"));

        adapter.switchCameraMode(screen, screen.state, screen.contextHandler, 1);
        assertEquals("rec", cameraMode("rec"));
        adapter.showBrowser(screen, screen.state, screen.contextHandler);
        assertEquals(1, seen[1]);
    }

    @Test
    public void browserStageAndBusyScreenKeepTheChoiceBack() {
        ModeListenerAdapter adapter = new ModeListenerAdapter();
        adapter.setListener(listener);
        // Compared with the first test, where showBrowser after a switch counted one cancel, the
        // only difference here is init with 2, and the count stays 0.
        adapter.init(2, screen);
        adapter.showBrowser(screen, screen.state, screen.contextHandler);
        assertEquals(0, seen[1]);

        // While the receive-check dialog is up, the screen is busy and no choice is passed on.
        adapter.init(0, screen);
        screen.contextHandler.onFileUploaded();
        adapter.switchCameraMode(screen, screen.state, screen.contextHandler, 1);
        adapter.showBrowser(screen, screen.state, screen.contextHandler);
        // A value of -1 shows the switch to mode 1 forwarded nothing while the screen was busy.
        assertEquals(-1, seen[0]);
        assertEquals(0, seen[1]);
        assertFalse(screen.isFinishing());
    }
}
