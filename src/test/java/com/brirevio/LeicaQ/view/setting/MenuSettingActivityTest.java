/*
 * Runs the setup menu, its submenus and the terms page under Robolectric against a StandInCamera,
 * with a real device-service connection. connect starts the camera, puts its state into
 * ModelManager, connects the device service and waits for the camera's file list. Each test then
 * opens MenuSettingActivity through openSetupMenu, which first records the setup through
 * SettingMenuViewModel. A changed row goes to the camera, and the test waits for the screen to be
 * rebuilt before checking both the camera's value and the new row. Each screen built is added to
 * opened, so disconnect closes the screens, resets the model, waits for the picture receiver to
 * stop and only then stops the camera.
 */
package com.brirevio.LeicaQ.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceScreen;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ZoomController;
import com.brirevio.LeicaQ.model.service.contentcontrol.WithoutFakeMediaProvider;
import com.brirevio.LeicaQ.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import standin.StandInCamera;

/**
 * The setup menu and its submenus against the stand-in camera, opened the way live view opens
 * them: settings read, root made current, MenuSettingActivity started.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingActivityTest {

	@ClassRule
	public static final WithoutFakeMediaProvider MEDIA_PATHS = new WithoutFakeMediaProvider();

	private StandInCamera cam;
	/**
	 * Port the picture receiver listens on; the upload test pushes pictures from the camera to it.
	 */
	private int receiverPort;
	/**
	 * The same CameraState object is given to ModelManager and to the device service, so tests
	 * read the camera's file list from it.
	 */
	private CameraState camera;
	private Application app;
	/**
	 * Screens opened by a test, closed in disconnect before the model is reset.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/**
	 * Polls up to 200 times, sleeping 50 ms and then running the main looper each time, about 10
	 * seconds in all. Running the looper lets work posted from background threads reach the
	 * screen. The final assert makes a timeout fail the test. RecursiveSettingActivityTest uses
	 * this too, which is why it is static and package-visible.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Before
	public void connect() throws Exception {
		app = RuntimeEnvironment.getApplication();
		cam = StandInCamera.start(0);
		// ModelManager must be initialised before the camera state is set on its device holder.
		ModelManager.init(app);
		camera = new CameraState(cam.address());
		ModelManager.getDeviceHolder().setCameraState(camera);
		// The picture receiver that the device service starts takes the first free port from here.
		receiverPort = AppUtils.findFreePort(-1, false);
		// The service is created here and must report "ok" for the connection. The content
		// repository then gets no listener.
		assertEquals("ok", ServiceFactory.getDeviceService(app, true).connect(camera, false));
		ServiceFactory.getContentRepository(app, camera).setListener(null);
		// The file list is filled from the camera after connecting, so tests start only once it
		// exists.
		waitFor(() -> camera.fileList != null);
	}

	/** The screens go before the camera: a poll still under way then finds no screen to tell. */
	@After
	public void disconnect() throws Exception {
		for (ActivityController<?> screen : opened) {
			screen.pause().stop().destroy();
		}
		// The receiver is taken before the reset, so the loop below still watches the instance
		// that was running.
		ZoomController receiver = ServiceFactory.getZoomController(app, false);
		ModelManager.reset();
		// The picture receiver closes its port within one poll; the next set-up takes that port.
		while (receiver != null && receiver.isRunning()) {
			Thread.sleep(50);
		}
		// The camera stops last, once no screen or receiver can still reach it.
		cam.stop();
	}

	private MenuSettingActivity openSetupMenu() {
		// Recording the setup must succeed before the menu is built, or the test fails here.
		assertTrue(new SettingMenuViewModel(app, new Handler(), null).markSetupRecording());
		// setup carries the activity through create, start and resume; the idle afterwards runs
		// whatever those steps posted.
		ActivityController<MenuSettingActivity> screen = Robolectric.buildActivity(MenuSettingActivity.class).setup();
		opened.add(screen);
		MenuSettingActivity activity = screen.get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void clickRow(RecursiveSettingActivity activity, int row) {
		// The row index serves as both position and id; the idle lets the click's posted work run.
		activity.getListView().performItemClick(null, row, row);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void setupMenuSendsOnOffAndListChangesToTheCameraAndReadsThemBack() throws Exception {
		final MenuSettingActivity activity = openSetupMenu();
		PreferenceScreen screen = activity.getPreferenceScreen();
		// The setup menu has five rows: ISO at 0, a checkbox at 2 (unchecked at first), Focus at 3
		// and the terms row at 4.
		assertEquals(5, screen.getPreferenceCount());
		assertEquals("ISO", screen.getPreference(0).getTitle());
		assertEquals("Focus", screen.getPreference(3).getTitle());
		assertEquals(activity.getString(R.string.setup_menu),
				((TextView) activity.findViewById(R.id.top_menu_center_button)).getText().toString());
		assertFalse(((CheckBoxPreference) screen.getPreference(2)).isChecked());

		// A tap on the checkbox does not change it at once. The screen is swapped for a new
		// PreferenceScreen once the camera answers, so the wait compares instances.
		clickRow(activity, 2);
		final PreferenceScreen before = screen;
		waitFor(() -> activity.getPreferenceScreen() != before);
		assertEquals("on", cam.setting("selftimer"));
		assertTrue(((CheckBoxPreference) activity.getPreferenceScreen().getPreference(2)).isChecked());

		final PreferenceScreen rebuilt = activity.getPreferenceScreen();
		clickRow(activity, 0);
		// Row 0 opens a list dialog, and item 2 is picked. The camera then reports sensitivity
		// 400, and the rebuilt row shows 400 as its summary.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitFor(() -> activity.getPreferenceScreen() != rebuilt);
		assertEquals("400", cam.setting("sensitivity"));
		assertEquals("400", String.valueOf(((ListPreference) activity.getPreferenceScreen().getPreference(0)).getSummary()));
	}

	@Test
	public void submenuRowOpensTheNextLevelWithItsOwnRows() {
		MenuSettingActivity activity = openSetupMenu();
		// The Focus row starts RecursiveSettingActivity with StartActivityByMenu = true instead of
		// opening a dialog.
		clickRow(activity, 3);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecursiveSettingActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("StartActivityByMenu", false));

		// The submenu is built from the started intent, so it shows the Focus level: two rows, the
		// first AF mode with summary 1-area.
		ActivityController<RecursiveSettingActivity> submenu = Robolectric.buildActivity(RecursiveSettingActivity.class, next).setup();
		opened.add(submenu);
		RecursiveSettingActivity focus = submenu.get();
		shadowOf(Looper.getMainLooper()).idle();
		PreferenceScreen screen = focus.getPreferenceScreen();
		assertEquals(2, screen.getPreferenceCount());
		assertEquals("AF mode", screen.getPreference(0).getTitle());
		assertEquals("1-area", String.valueOf(screen.getPreference(0).getSummary()));
	}

	/** The camera's terms row opens the terms page, which shows the terms asset under its title. */
	@Test
	public void termsRowOpensTheTermsPage() throws Exception {
		MenuSettingActivity activity = openSetupMenu();
		assertEquals("Terms of use", activity.getPreferenceScreen().getPreference(4).getTitle());
		clickRow(activity, 4);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenuTermsActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<MenuTermsActivity> screen = Robolectric.buildActivity(MenuTermsActivity.class, next).setup();
		opened.add(screen);
		MenuTermsActivity terms = screen.get();
		assertEquals(terms.getString(R.string.setup_terms), ((TextView) terms.findViewById(R.id.WebViewTitle)).getText().toString());
		String url = shadowOf((WebView) terms.findViewById(R.id.WebViewSetting)).getLastLoadedUrl();
		// The page address is the asset folder plus the name in the license string resource plus
		// .html.
		assertEquals("file:///android_asset/" + terms.getString(R.string.cmn_imageshuttle_license_html_android) + ".html", url);
		InputStream page = terms.getAssets().open(url.substring("file:///android_asset/".length()));
		// A Scanner with the \A delimiter reads the whole stream as one token, so this checks the
		// asset itself is an HTML page.
		assertTrue(new Scanner(page).useDelimiter("\\A").next().contains("<html"));
	}

	/** The top buttons are solid shapes that change colour when pressed, each with a word while its label is empty. */
	@Test
	public void topButtonsShowAWordOnArtThatChangesWhenPressed() {
		MenuSettingActivity activity = openSetupMenu();
		// Each button has empty text and a non-empty hint. Its background's current drawable is a
		// GradientDrawable whose colour, and the hint colour, must differ once the button is
		// pressed.
		for (int id : new int[] {R.id.top_menu_left_button, R.id.top_menu_right_button}) {
			TextView button = activity.findViewById(id);
			assertEquals("", button.getText().toString());
			assertTrue(button.getHint().length() > 0);
			int normal = ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
			button.setPressed(true);
			assertNotEquals(normal, ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor());
			assertNotEquals(normal, button.getCurrentHintTextColor());
		}
		assertEquals("Back", ((TextView) activity.findViewById(R.id.top_menu_left_button)).getHint().toString());
		// The right button's word before a tap is one that its handler itself shows.
		assertEquals("LV Photo", ((TextView) activity.findViewById(R.id.top_menu_right_button)).getHint().toString());
	}

	@Test
	public void rightButtonFlipsTheLiveViewLabelOnTheBoundTopBar() {
		MenuSettingActivity activity = openSetupMenu();
		TextView right = activity.findViewById(R.id.top_menu_right_button);
		// Each tap swaps the label between LV Video and LV Photo, starting from LV Photo; after a
		// tap the centre title reads Menu.
		right.performClick();
		assertEquals("LV Video", right.getText().toString());
		assertEquals("Menu", ((TextView) activity.findViewById(R.id.top_menu_center_button)).getText().toString());
		right.performClick();
		assertEquals("LV Photo", right.getText().toString());
	}

	@Test
	public void leftButtonFinishesWithTheFromMenuSettingFlag() {
		MenuSettingActivity activity = openSetupMenu();
		// The left button finishes the screen with a result intent carrying FromMenuSetting =
		// true.
		activity.findViewById(R.id.top_menu_left_button).performClick();
		assertTrue(activity.isFinishing());
		Intent result = shadowOf(activity).getResultIntent();
		assertTrue(result.getBooleanExtra("FromMenuSetting", false));
	}

	@Test
	public void rejectedSettingKeepsTheCameraValueOnTheRebuiltScreen() throws Exception {
		final MenuSettingActivity activity = openSetupMenu();
		// Capture is stopped directly on the camera before the tap, after which the camera keeps
		// the self-timer off.
		assertEquals("ok", new com.brirevio.LeicaQ.core.camera.CamCommander(camera.host).stopCapture().getResult());
		final PreferenceScreen before = activity.getPreferenceScreen();
		clickRow(activity, 2);
		// The screen is still rebuilt after the rejected change, but from the camera's value, so
		// the checkbox stays unchecked.
		waitFor(() -> activity.getPreferenceScreen() != before);
		assertFalse(((CheckBoxPreference) activity.getPreferenceScreen().getPreference(2)).isChecked());
		assertEquals("off", cam.setting("selftimer"));
	}

	/** Pictures the camera uploads while the setup menu is open land on the phone and are offered, each time. */
	@Test
	public void picturesUploadedWhileTheSetupMenuIsOpenAreStoredAndOfferedEachTime() throws Exception {
		final MenuSettingActivity activity = openSetupMenu();
		final String check = activity.getString(R.string.cmn_msg_check_receive_image);
		// Received pictures are stored in the storage config's DCIM path on external storage.
		File dcim = new File(Environment.getExternalStorageDirectory(), ModelManager.getStorageConfig().getDcimPath());
		for (int round = 1; round <= 2; round++) {
			// Each round the camera pushes one picture to the receiver's port and must report one
			// sent.
			assertEquals(1, cam.pushUploads(receiverPort, 1));
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
					&& check.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
			// After round n the folder holds n files and n MediaStore inserts have been made, the
			// latest into the external images table.
			assertEquals(round, dcim.list().length);
			assertEquals(round, shadowOf(app.getContentResolver()).getInsertStatements().size());
			assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					shadowOf(app.getContentResolver()).getInsertStatements().get(round - 1).getUri());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Round 1 answers the receive check with cancel, so the menu stays; round 2 answers
			// with OK, which finishes the menu with MoveToOtherKey = Browser.
			dialog.getButton(round == 1 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(round == 2, activity.isFinishing());
		}
		assertEquals("Browser", shadowOf(activity).getResultIntent().getStringExtra("MoveToOtherKey"));
	}
}
