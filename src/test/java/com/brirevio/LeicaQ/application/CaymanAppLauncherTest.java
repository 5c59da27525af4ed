/*
 * Checks how CaymanAppLauncher routes a launch by its intent flags and extras. With NEW_TASK it
 * starts the splash screen and finishes, and the splash moves on to the connect screen after about
 * two seconds. Without NEW_TASK it relaunches itself as a new task. With BROUGHT_TO_FRONT added it
 * only finishes. The log extras switch console and file logging on and off. Because launch runs
 * only create, everything asserted about the launcher happens during onCreate.
 */
package com.brirevio.LeicaQ.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.util.AppLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CaymanAppLauncherTest {

	private Activity launch(Intent intent) {
		// setClass gives the intent its component, so the started-activity checks compare against
		// real class names.
		intent.setClass(RuntimeEnvironment.getApplication(), CaymanAppLauncher.class);
		return Robolectric.buildActivity(CaymanAppLauncher.class, intent).create().get();
	}

	@Test
	public void normalStartOpensSplashThenConnectScreen() {
		Activity launcher = launch(new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(CaymanBaseActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launcher.isFinishing());

		CaymanBaseActivity splash = Robolectric.buildActivity(CaymanBaseActivity.class, next).setup().get();
		// Once the splash is set up, ServiceFactory must give a zoom controller for its context.
		assertNotNull(ServiceFactory.getZoomController(splash, false));
		// Idling 1900 ms starts nothing, and 200 ms more (2100 ms in all) starts the connect
		// screen, so the splash delay lies between 1.9 and 2.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent connect = shadowOf(splash).getNextStartedActivity();
		assertEquals("com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity", connect.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startOutsideNewTaskRelaunchesLauncherAsNewTask() {
		Activity launcher = launch(new Intent(Intent.ACTION_MAIN));
		Intent next = shadowOf(launcher).getNextStartedActivity();
		assertEquals(CaymanAppLauncher.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void duplicateStartOnlyCloses() {
		Activity launcher = launch(new Intent(Intent.ACTION_MAIN)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
		assertNull(shadowOf(launcher).getNextStartedActivity());
		assertTrue(launcher.isFinishing());
	}

	private static File logFile() throws Exception {
		// logFilePath is a private static field of FileLog, read by reflection to find the file
		// that file logging writes to.
		java.lang.reflect.Field path = com.brirevio.LeicaQ.util.FileLog.class.getDeclaredField("logFilePath");
		path.setAccessible(true);
		return new File((String) path.get(null));
	}

	@Test
	public void logExtrasSwitchConsoleAndFileLogging() throws Exception {
		launch(new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("IsLogControl", true).putExtra("IsEnableLog", true).putExtra("IsEnableLogSD", true));
		AppLog.info("LauncherTest", "on");
		assertEquals(1, ShadowLog.getLogsForTag("LauncherTest").size());
		File log = logFile();
		assertTrue(log.exists());
		// The size is kept so the later check can show that no bytes were added once logging was
		// turned off.
		long size = log.length();

		// IsLogControl without the flags turns both off.
		launch(new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("IsLogControl", true));
		AppLog.info("LauncherTest", "off");
		// The count stays at 1, so the "off" message never reached the console.
		assertEquals(1, ShadowLog.getLogsForTag("LauncherTest").size());
		assertEquals(size, log.length());
		// Without IsLogControl the extras are ignored.
		launch(new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("IsEnableLog", true));
		AppLog.info("LauncherTest", "still off");
		// A launch without IsLogControl must not turn console logging back on, so at most the
		// first message is ever seen.
		assertFalse(ShadowLog.getLogsForTag("LauncherTest").size() > 1);
	}
}
