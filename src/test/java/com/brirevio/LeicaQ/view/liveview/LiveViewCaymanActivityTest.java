/*
 * Exercises the live view screen through LiveViewScreenTest, which supplies open, touch, waitFor,
 * drain, text and the camera that these tests read. Touches and clicks go to the real views.
 * waitFor polls until the camera records the matching capture or setting, or until the screen
 * shows the expected text. The menu and disconnect tests step the setup and Focus screens through
 * their lifecycles by hand and pass each screen's result down to the one that opened it. They then
 * check that the live view starts CameraConnectActivity with CausedByDisconnected set and
 * finishes.
 */
package com.brirevio.LeicaQ.view.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.cameraconnect.CameraConnectActivity;
import com.brirevio.LeicaQ.view.play.browser.MainBrowserActivity;
import com.brirevio.LeicaQ.view.setting.MenuSettingActivity;
import com.brirevio.LeicaQ.view.setting.RecursiveSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * The live view screen against the stand-in camera: what the screen shows and what reaches the
 * camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewCaymanActivityTest extends LiveViewScreenTest {
    @Test
    public void shutterButtonTakesOnePicture() throws Exception {
        open();
        View shutter = activity.findViewById(R.id.shutterButton);
        touch(shutter, MotionEvent.ACTION_DOWN);
        // The shot comes from the press followed by the release, and waitFor waits for a capture
        // count of exactly 1.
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
        // Checked before waiting on the camera, so the tabs must change on the touch itself.
        assertFalse(video.isEnabled());
        assertTrue(activity.findViewById(R.id.c063003t_photoView).isEnabled());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "video".equals(camera.setting("lv_mode"));
            }
        });
        // The play tab must both start MainBrowserActivity and finish the live view.
        touch(activity.findViewById(R.id.c063003t_playView), MotionEvent.ACTION_DOWN);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void triElmarButtonCyclesFocalLength() throws Exception {
        open();
        // The screen must first show 28mm taken from the camera, so the cycle below starts from a
        // known step.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "28mm".equals(text(R.id.lg1055_regular_triElmarText));
            }
        });
        // each tap sends the step after the one the camera took, and the screen shows it
        for (final String mm : new String[] {"35", "50", "28"}) {
            // Each tap must move both the camera's digital_tri setting and the label to the next
            // step: 28 to 35, 35 to 50, then 50 back to 28.
            activity.findViewById(R.id.triElmarButton).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return mm.equals(camera.setting("digital_tri")) && (mm + "mm").equals(text(R.id.lg1055_regular_triElmarText));
                }
            });
        }
    }

    @Test
    public void menuButtonOpensTheCameraMenuAtItsTopAfterTheOptionsMenusFocus() throws Exception {
        open();
        RoboMenu menu = new RoboMenu(activity);
        // The first call must return false and the second true, and the items are read only after
        // the second.
        assertFalse(activity.onPrepareOptionsMenu(menu));
        assertTrue(activity.onPrepareOptionsMenu(menu));
        // the controller's request to reopen the menu runs while the screen is open
        drain();
        // Item 4 is titled Focus, and selecting it starts RecursiveSettingActivity.
        assertEquals("Focus", menu.findItem(4).getTitle().toString());
        assertTrue(activity.onMenuItemSelected(0, menu.findItem(4)));
        assertEquals(RecursiveSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // back from Focus, the menu button opens the setup menu at its top level
        touch(activity.findViewById(R.id.menuButton), MotionEvent.ACTION_DOWN);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MenuSettingActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MenuSettingActivity> setup = Robolectric.buildActivity(MenuSettingActivity.class, next).setup();
        // The menu opened from the button shows five preferences at its top level.
        assertEquals(5, setup.get().getPreferenceScreen().getPreferenceCount());
        setup.pause().stop().destroy();
    }

    @Test
    public void cameraGoingAwayUnderTheSetupMenuReturnsThroughTheLiveViewToTheConnectScreen() throws Exception {
        open();
        touch(activity.findViewById(R.id.menuButton), MotionEvent.ACTION_DOWN);
        Intent toMenu = shadowOf(activity).getNextStartedActivity();
        // the setup menu opens over the live view, which the phone stops behind it; its Focus row opens the submenu
        controller.pause();
        ActivityController<MenuSettingActivity> menu = Robolectric.buildActivity(MenuSettingActivity.class, toMenu).setup();
        controller.stop();
        drain();
        // Position 3 is the row whose click starts the Focus screen.
        menu.get().getListView().performItemClick(null, 3, 3);
        Intent toFocus = shadowOf(menu.get()).getNextStartedActivity();
        menu.pause();
        ActivityController<RecursiveSettingActivity> focus = Robolectric.buildActivity(RecursiveSettingActivity.class, toFocus).setup();
        menu.stop();
        // With the Focus screen on top, stopping the camera must finish that screen on its own.
        // The lower screens only learn of it through results.
        camera.stop();
        waitFor(() -> focus.get().isFinishing());
        // each level's result reaches the one below it, down to the live view
        shadowOf(menu.get()).receiveResult(toFocus, shadowOf(focus.get()).getResultCode(), shadowOf(focus.get()).getResultIntent());
        assertTrue(menu.get().isFinishing());
        shadowOf(activity).receiveResult(toMenu, shadowOf(menu.get()).getResultCode(), shadowOf(menu.get()).getResultIntent());
        focus.pause().stop().destroy();
        // The menu was already paused and stopped, so only destroy remains.
        menu.destroy();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraConnectActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("CausedByDisconnected", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraGoingAwayShowsTheDisconnectDialogAndOpensTheConnectScreen() throws Exception {
        open();
        camera.stop();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for both conditions together: the disconnect dialog showing and the screen
                // finishing.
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
