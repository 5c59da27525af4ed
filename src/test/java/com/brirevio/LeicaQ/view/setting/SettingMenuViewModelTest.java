package com.brirevio.LeicaQ.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;

import com.brirevio.LeicaQ.core.camera.CamCommander;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.control.MenuController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInCamera;

/**
 * The options menu that control screens build through MenuController from the camera's settings
 * tree.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMenuViewModelTest {

	private StandInCamera cam;
	private CameraState camera;
	private Activity host;
	private MenuController menus;
	/**
	 * A one-element array so the lambda passed to init can change it; JUnit builds a new instance
	 * for each test, so it starts false every time.
	 */
	private final boolean[] told = {false};

	@Before
	public void connect() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		cam = StandInCamera.start(0);
		ModelManager.init(app);
		camera = new CameraState(cam.address());
		ModelManager.getDeviceHolder().setCameraState(camera);
		assertEquals("ok", ServiceFactory.getDeviceService(app, true).connect(camera, false));
		host = Robolectric.buildActivity(Activity.class).setup().get();
		menus = new MenuController();
		// The third argument is the callback that records in told whether a selection reported
		// back to the screen.
		menus.init(host, new Handler(Looper.getMainLooper()), () -> told[0] = true);
	}

	@After
	public void disconnect() {
		ModelManager.getDeviceHolder().setCameraState(null);
		cam.stop();
	}

	/** The second prepare (after the posted reopen) fills the menu with the camera's current values. */
	private Menu openMenu() throws Exception {
		Menu menu = new RoboMenu(host);
		// The first prepare shows nothing and returns false.
		assertFalse(menus.prepareMenu(menu));
		assertTrue(menus.prepareMenu(menu));
		return menu;
	}

	@Test
	public void optionsMenuListsTheSetupTreeAndASubmenuOpensItsLevel() throws Exception {
		Menu menu = openMenu();
		assertEquals(5, menu.size());
		assertEquals("ISO", menu.getItem(0).getTitle());
		assertEquals("Self timer", menu.getItem(2).getTitle());

		assertTrue(menus.onMenuItemSelected(menu.getItem(3)));
		assertTrue(told[0]);
		ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
		// Row 3 is the Focus submenu: it starts RecursiveSettingActivity for result with request
		// code 7, and a SettingMenuViewModel built afterwards reads menu_focus as its current
		// setting, so the chosen level outlives the controller.
		assertEquals(7, next.requestCode);
		assertEquals(RecursiveSettingActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals("menu_focus", new SettingMenuViewModel(host, null, null).getCurrentSetting().id);
	}

	@Test
	public void settingRowsOfTheMenuOpenNothing() throws Exception {
		Menu menu = openMenu();
		// Row 2 is Self timer, an on/off setting rather than a submenu.
		assertTrue(menus.onMenuItemSelected(menu.getItem(2)));
		assertFalse(told[0]);
		assertEquals(null, shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void cameraInPlaybackDisablesEverySettingRow() throws Exception {
		// After the camera leaves capture mode, the loop waits up to 100 × 50 ms = 5 s of real
		// time for the content repository to fill fileList, and only then opens the menu, which
		// holds just 2 rows.
		assertEquals("ok", new CamCommander(camera.host).stopCapture().getResult());
		ServiceFactory.getContentRepository(host, camera).setListener(null);
		for (int i = 0; i < 100 && camera.fileList == null; i++) {
			Thread.sleep(50);
		}
		assertEquals(2, openMenu().size());
	}
}
