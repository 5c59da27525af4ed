package com.brirevio.LeicaQ.view.play.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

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

import java.time.Duration;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class MainBrowserActivityTest {
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(0);
        System.setProperty("camera.address", camera.address());
        ModelManager.init(RuntimeEnvironment.getApplication());
        ViewStore.init();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        CameraState state = new CameraState(camera.address());
        ModelManager.getDeviceHolder().setCameraState(state);
        ServiceFactory.getDeviceService(RuntimeEnvironment.getApplication(), true).connect(state, false);
    }

    @After
    public void tearDown() {
        System.clearProperty("camera.address");
        camera.stop();
    }

    private void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void showsCameraContentsAsGrid() throws Exception {
        MainBrowserActivity activity = Robolectric.buildActivity(MainBrowserActivity.class).setup().get();
        idle(3000);
        GridView grid = (GridView) activity.findViewById(com.brirevio.LeicaQ.R.id.smart_operation_gridView);
        activity.viewModel.onMenuAction();
        grid.performItemClick(null, 0, 0);
        System.out.println("DBG selected=" + activity.viewModel.getContentList().getSelectedCount());
        com.brirevio.LeicaQ.model.BaseItem bi = ((com.brirevio.LeicaQ.view.parts.ThumbnailItem) activity.viewModel.getContentList().getSelectedItems().get(0)).getItem();
        System.out.println("DBG item=" + bi + " code=" + (bi == null ? 0 : bi.getTypeCode()) + " pending=" + (bi == null ? false : bi.isPending()) + " canDelete=" + ModelManager.getHandlerSelector().canDelete(bi));
        activity.onClickBottomOperationDown(activity.findViewById(com.brirevio.LeicaQ.R.id.bottom_operation_down));
        idle(4000);
        java.io.File dcim = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM");
        System.out.println("DBG dcim=" + java.util.Arrays.toString(dcim.list()) + " sub=" + java.util.Arrays.toString(new java.io.File(dcim, "LeicaQ").list()) + " dialog=" + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() + " " + (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null ? "" : shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        activity.onClickBottomOperationTrash(activity.findViewById(com.brirevio.LeicaQ.R.id.bottom_operation_trash));
        idle(500);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DBG dialog=" + d);
        d.findViewById(com.brirevio.LeicaQ.R.id.bottom_confirmation_button).performClick();
        idle(4000);
        System.out.println("DBG after delete camera contents=" + camera.contentCount() + " grid=" + grid.getAdapter().getCount());
        System.out.println("DBG mode=" + activity.viewModel.getModeManager().getCurrentItem().getId() + " avail=" + activity.viewModel.isCameraAvailable() + " texts=" + activity.viewModel.getContentList().getItems().size());
        System.out.println("DBG camera contents=" + camera.contentCount() + " grid=" + (grid.getAdapter() == null ? null : grid.getAdapter().getCount()));
    }
}
