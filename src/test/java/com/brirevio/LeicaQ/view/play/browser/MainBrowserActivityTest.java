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
        System.out.println("DBG mode=" + activity.viewModel.getModeManager().getCurrentItem().getId() + " avail=" + activity.viewModel.isCameraAvailable() + " texts=" + activity.viewModel.getContentList().getItems().size());
        System.out.println("DBG camera contents=" + camera.contentCount() + " grid=" + (grid.getAdapter() == null ? null : grid.getAdapter().getCount()));
    }
}
