package com.brirevio.LeicaQ.view.play.browser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.contentcontrol.WithoutFakeMediaProvider;
import com.brirevio.LeicaQ.util.AppUtils;
import com.brirevio.LeicaQ.view.control.ViewStore;

import org.junit.Before;
import org.junit.ClassRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import standin.StandInCamera;

/** The browser screens against the stand-in camera, which holds two pictures, one video and a group. */
public abstract class BrowserScreenTest {

    @ClassRule
    public static final WithoutFakeMediaProvider MEDIA_PATHS = new WithoutFakeMediaProvider();

    protected StandInCamera camera;
    protected int receiverPort;

    @Before
    public void setUp() throws Exception {
        camera = StandInCamera.start(0);
        System.setProperty("camera.address", camera.address());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ModelManager.init(RuntimeEnvironment.getApplication());
        ViewStore.init();
        // The picture receiver that the device service starts takes the first free port from here.
        receiverPort = AppUtils.findFreePort(-1, false);
        connectCamera();
    }

    /**
     * What the connect screen leaves behind. The kind code is set by hand (nothing sets it yet);
     * a browser whose own ModelManager.init drops the camera gets it again after create().
     */
    void connectCamera() {
        CameraState state = new CameraState(camera.address());
        state.status = 131074;
        ModelManager.getDeviceHolder().setCameraState(state);
        ServiceFactory.getDeviceService(RuntimeEnvironment.getApplication(), true).connect(state, false);
    }

    static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits in real time (the picture receiver's watcher thread counts wall-clock seconds). */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue(done.call());
    }

    GridView grid(MainBrowserActivity activity) {
        return (GridView) activity.findViewById(R.id.smart_operation_gridView);
    }

    /** Select mode through the top-right button's action, then a tap on the first thumbnail. */
    void selectFirst(MainBrowserActivity activity) {
        activity.viewModel.onMenuAction();
        grid(activity).performItemClick(null, 0, 0);
    }
}
