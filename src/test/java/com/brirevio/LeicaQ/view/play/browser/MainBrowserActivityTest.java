package com.brirevio.LeicaQ.view.play.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.view.control.ViewStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import standin.StandInCamera;

/**
 * The camera browser ("camera play" of the connect screen) against the stand-in camera, which
 * holds two pictures and one video.
 */
@RunWith(RobolectricTestRunner.class)
public class MainBrowserActivityTest {
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(0);
        System.setProperty("camera.address", camera.address());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ModelManager.init(RuntimeEnvironment.getApplication());
        ViewStore.init();
        // What the connect screen leaves behind. The kind code is set by hand: nothing sets it yet.
        CameraState state = new CameraState(camera.address());
        state.status = 131074;
        ModelManager.getDeviceHolder().setCameraState(state);
        ServiceFactory.getDeviceService(RuntimeEnvironment.getApplication(), true).connect(state, false);
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.address");
        camera.stop();
    }

    static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private MainBrowserActivity openBrowser(Intent intent) throws Exception {
        MainBrowserActivity activity = Robolectric.buildActivity(MainBrowserActivity.class, intent).setup().get();
        idle(1500);
        return activity;
    }

    private GridView grid(MainBrowserActivity activity) {
        return (GridView) activity.findViewById(R.id.smart_operation_gridView);
    }

    /** Select mode through the top-right button's action, then a tap on the first thumbnail. */
    private void selectFirst(MainBrowserActivity activity) {
        activity.viewModel.onMenuAction();
        grid(activity).performItemClick(null, 0, 0);
    }

    @Test
    public void showsCameraContentsAndSelects() throws Exception {
        MainBrowserActivity activity = openBrowser(null);
        assertEquals(camera.contentCount(), grid(activity).getAdapter().getCount());

        selectFirst(activity);
        assertTrue((Boolean) activity.viewModel.getContentList().selectMode.getValue());
        assertEquals(1, activity.viewModel.getContentList().getSelectedCount());
        activity.viewModel.onMenuAction();
        assertFalse((Boolean) activity.viewModel.getContentList().selectMode.getValue());
    }

    @Test
    public void downloadsSelectionToDcim() throws Exception {
        MainBrowserActivity activity = openBrowser(null);
        selectFirst(activity);
        activity.onClickBottomOperationDown(activity.findViewById(R.id.bottom_operation_down));
        idle(3000);
        String[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/LeicaQ").list();
        assertEquals(1, files.length);
        assertTrue(files[0].endsWith(".jpg"));
    }

    @Test
    public void deletesSelectionOnCamera() throws Exception {
        MainBrowserActivity activity = openBrowser(null);
        int before = camera.contentCount();
        selectFirst(activity);
        activity.onClickBottomOperationTrash(activity.findViewById(R.id.bottom_operation_trash));
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_confirmation_button).performClick();
        idle(3000);
        assertEquals(before - 1, camera.contentCount());
    }

    @Test
    public void sharesSelectionWithAnotherApp() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.mail";
        target.activityInfo.name = "org.example.mail.Compose";
        target.activityInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target);

        MainBrowserActivity activity = openBrowser(null);
        selectFirst(activity);
        View up = activity.findViewById(R.id.bottom_operation_up);
        activity.onClickBottomOperationUp(up);
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) menu.findViewById(R.id.lv_share);
        idle(200);
        shadowOf(rows).performItemClick(0);
        idle(3000);
        System.out.println("DBG shareView=" + activity.transferManager.shareView + " dialog=" + ShadowDialog.getLatestDialog());
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("DBG popup=" + popup + " content=" + (popup == null ? null : popup.getContentView()));
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("DBG started=" + started + " extras=" + (started == null ? null : started.getExtras()));
    }
}
