/*
 * Runs EventScreen, a bare ControlActivity that calls initCameraActivity with dialog ids 10001 and
 * 10002, against the connected camera from ConnectedScreenTest. One test stops the camera and
 * waits for the disconnected message. Confirming that message must finish the screen with
 * DeviceDisconnectedKey set in its result. The other test waits until the dialog with id 40004 has
 * been shown and then removed. Both tests poll by sleeping and idling the main looper, because the
 * camera's events take some wall-clock time to reach the screen.
 */
package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import com.brirevio.LeicaQ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Camera events on a control screen: CameraActivity registers FileEventListener with the device
 * service, which polls the stand-in camera, and DialogController with the settings repository.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlScreenEventsTest extends ConnectedScreenTest<ControlScreenEventsTest.EventScreen> {

	/** The smallest control screen: its own view state, camera events on, receive dialogs 10001/10002. */
	public static class EventScreen extends ControlActivity {
		/**
		 * Built with no context or handler and returned by createViewState, so the screen works
		 * with this one instance.
		 */
		final ViewState state = new ViewState(null, null);

		@Override
		protected ViewState createViewState() {
			return state;
		}

		@Override
		protected void onCreate(Bundle bundle) {
			super.onCreate(bundle);
			initCameraActivity(true, 10001, 10002, -1);
		}
	}

	@Test
	public void lostCameraShowsTheDisconnectDialogAndClosesWithTheDisconnectedResult() throws Exception {
		controller = Robolectric.buildActivity(EventScreen.class).setup();
		EventScreen screen = controller.get();
		// The camera is stopped right after setup, so the service's later polls fail.
		cam.stop();
		String lost = screen.getString(R.string.cmn_msg_disconnected);
		AlertDialog dialog = null;
		// Loops until the latest alert carries the disconnected text, not just until some dialog
		// exists, because the wait dialog may be shown first. The 200 rounds of 50 ms give about
		// 10 s.
		for (int i = 0; i < 200 && (dialog == null || !lost.equals(String.valueOf(shadowOf(dialog).getMessage()))); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			dialog = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertTrue(dialog.isShowing());
		assertEquals(lost, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		// The extra defaults to false, so a result intent without DeviceDisconnectedKey fails this
		// check.
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("DeviceDisconnectedKey", false));
	}

	/** The dialog is shown on start and removed when the read is done. */
	@Test
	public void readingTheCameraSettingsShowsJustAMomentUntilDone() throws Exception {
		controller = Robolectric.buildActivity(EventScreen.class).setup();
		EventScreen screen = controller.get();
		String moment = screen.getString(R.string.cmn_msg_just_a_moment);
		Dialog wait = null;
		// Stops once a dialog has been seen and id 40004 is no longer registered. Checking for
		// null alone would pass before the dialog had ever been shown.
		for (int i = 0; i < 200 && (wait == null || shadowOf(screen).getDialogById(40004) != null); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			wait = ShadowDialog.getLatestDialog();
		}
		// getLatestDialog still returns the dialog after its removal, so its message can be read
		// here.
		assertEquals(moment, shadowOf((AlertDialog) wait).getMessage().toString());
		assertNull(shadowOf(screen).getDialogById(40004));
	}
}
