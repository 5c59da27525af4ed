package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    /** A control screen as the browsers and the live view set it up. */
    public static class Screen extends ControlActivity {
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
    private ActivityController<Screen> controller;

    @Before
    public void connect() throws Exception {
        cam = StandInCamera.start(0);
        ModelManager.init(RuntimeEnvironment.getApplication());
        CameraState camera = new CameraState(cam.address());
        ModelManager.getDeviceHolder().setCameraState(camera);
        controller = Robolectric.buildActivity(Screen.class).setup();
        assertEquals("ok", ServiceFactory.getDeviceService(controller.get(), true).connect(camera, false));
    }

    @After
    public void disconnect() {
        ModelManager.getDeviceHolder().setCameraState(null);
        cam.stop();
    }

    /** Waits for the camera watch (one poll a second) to show a dialog with this message. */
    private void assertDialogShown(String message) throws InterruptedException {
        String shown = null;
        for (int i = 0; i < 50 && !message.equals(shown); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog latest = (AlertDialog) ShadowDialog.getLatestDialog();
            shown = latest == null ? null : shadowOf(latest).getMessage().toString();
        }
        assertEquals(message, shown);
    }

    @Test
    public void overheatedCameraShowsTemperatureDialog() throws Exception {
        cam.setTemperature("assert");
        assertDialogShown(controller.get().getString(R.string.msg_high_temperature_warning));
    }

    @Test
    public void resultIntentReaders() {
        CameraActivity helper = controller.get().contextHandler;
        Intent moved = new Intent().putExtra("MoveToOtherKey", "Browser");
        assertTrue(helper.isModeChange(moved));
        assertTrue(helper.isBrowserRequested(moved));
        assertEquals("Browser", helper.getMode(moved));
        assertFalse(helper.isDisconnected(moved));
        assertFalse(helper.isModeChange(null));
        assertFalse(helper.isDisconnected(new Intent()));
        assertTrue(helper.isDisconnected(new Intent().putExtra("DeviceDisconnectedKey", true)));
    }
}
