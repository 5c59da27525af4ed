package com.brirevio.LeicaQ.view.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


/** The live view's burst and bulb shooting and its keep-alive against the stand-in camera's drive modes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewDriveTest extends LiveViewScreenTest {
    /** The screen's clock runs ahead of the wall clock: 20 ms of its posted work at each drain. */
    {
        screenClockAhead = true;
    }

    /** Sets the camera's drive mode, connects as the connect screen does and opens the live view. */
    private void open(String drive) throws Exception {
        set("drive", drive);
        open();
        // ready once the screen has taken the drive mode from the camera's frames
        waitFor(() -> text(R.id.lg1055_regular_numShot).length() > 0
            && activity.viewModel.isBurstMode() == drive.equals("burst") && activity.viewModel.isBulb() == drive.equals("bulb"));
    }

    /** Runs the screen for about the given wall-clock time. */
    private void run(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            drain();
        }
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The remaining shots the screen shows ("N left"). */
    private int remaining() {
        return Integer.parseInt(text(R.id.lg1055_regular_numShot).split(" ")[0]);
    }

    private int count(String request) {
        int n = 0;
        for (String r : camera.requests()) {
            n += r.equals(request) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void shutterButtonStartsAndStopsABurst() throws Exception {
        open("burst");
        final int remaining = remaining();
        View shutter = activity.findViewById(R.id.shutterButton);
        // in burst drive the shutter button's release starts the burst and the next release ends it
        tap(shutter);
        waitFor(() -> camera.captures() >= 3);
        assertEquals(1, count("mode=camcmd&value=capture"));
        tap(shutter);
        waitFor(() -> count("mode=camcmd&value=capture_cancel") == 1);
        int shot = camera.captures();
        run(1000);
        assertEquals(shot, camera.captures());
        // the device watch, paused for the keep-alive during the burst, brings the new count after it
        waitFor(() -> remaining() <= remaining - 2);
    }

    @Test
    public void holdingTheShutterButtonOpensABulbExposureUntilRelease() throws Exception {
        open("bulb");
        View shutter = activity.findViewById(R.id.shutterButton);
        // in bulb drive the press opens the exposure and the release ends it with one picture
        touch(shutter, MotionEvent.ACTION_DOWN);
        waitFor(() -> camera.isExposing() && text(R.id.liveViewLargeMessage).startsWith(activity.getString(R.string.rec_during_exposure)));
        run(500);
        // the message stands inside the picture, clear of the buttons beside it
        View message = activity.findViewById(R.id.liveViewLargeMessage);
        View picture = activity.findViewById(R.id.liveViewLeicaSurface);
        assertTrue(message.getLeft() >= picture.getLeft() && message.getRight() <= picture.getRight());
        touch(shutter, MotionEvent.ACTION_UP);
        waitFor(() -> !camera.isExposing() && text(R.id.liveViewLargeMessage).length() == 0);
        run(500);
        assertEquals(1, camera.captures());
        assertEquals(1, count("mode=camcmd&value=capture"));
    }

    @Test
    public void burstKeepsTheCameraAliveInPlaceOfTheDeviceWatch() throws Exception {
        open("burst");
        DeviceService devices = ServiceFactory.getDeviceService(RuntimeEnvironment.getApplication(), false);
        View shutter = activity.findViewById(R.id.shutterButton);
        tap(shutter);
        waitFor(() -> camera.captures() >= 3);
        // the keep-alive pauses the device watch (its last event stays) and polls the camera every
        // 500 ms itself, beside the live view's own state polls (as often)
        run(500);
        CamEvent watched = devices.getLastEvent();
        int polls = count("mode=getstate");
        run(4000);
        assertSame(watched, devices.getLastEvent());
        assertTrue(count("mode=getstate") >= polls + 10);
        tap(shutter);
        // the burst's end stops the keep-alive and the device watch polls again
        waitFor(() -> devices.getLastEvent() != watched);
    }
}
