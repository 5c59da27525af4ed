/*
 * Checks that a picture pushed by StandInCamera to the receiver port reaches a control screen as
 * command 2 and brings up the receive-image check. The check's positive button then sends command
 * 3. ConnectedScreenTest supplies the connected camera, the receiver port and the controller that
 * it tears down after each test. ReceiveScreen records every command id that handleCommand gets,
 * in arrival order, so the test can look at both which ids came and which came last.
 */
package com.brirevio.LeicaQ.view.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brirevio.LeicaQ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures that the camera uploads while a control screen is open: CameraActivity registers
 * CameraWatchListener with the picture receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraWatchListenerTest extends ConnectedScreenTest<CameraWatchListenerTest.ReceiveScreen> {

	/** A control screen that takes every upload event. */
	public static class ReceiveScreen extends ControlScreenEventsTest.EventScreen {
		final List<Integer> commands = new ArrayList<Integer>();

		@Override
		public boolean handleCommand(int itemId) {
			commands.add(itemId);
			return true;
		}
	}

	@Test
	public void uploadedPicturesReachTheScreenAndAskTheReceiveCheck() throws Exception {
		controller = Robolectric.buildActivity(ReceiveScreen.class).setup();
		ReceiveScreen screen = controller.get();
		// The push must report 1, which matches the single upload asked for.
		assertEquals(1, cam.pushUploads(receiverPort, 1));
		// Polls up to 200 times, 50 ms apart (about 10 s), and idles the main looper each round so
		// that work posted to it runs. It stops early once command 2 has arrived.
		for (int i = 0; i < 200 && !screen.commands.contains(2); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(screen.commands.contains(2));
		AlertDialog check = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(check.isShowing());
		assertEquals(screen.getString(R.string.cmn_msg_check_receive_image), shadowOf(check).getMessage().toString());
		check.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the last entry is checked, so the confirm click must add 3 after whatever came
		// before it.
		assertEquals(Integer.valueOf(3), screen.commands.get(screen.commands.size() - 1));
	}
}
