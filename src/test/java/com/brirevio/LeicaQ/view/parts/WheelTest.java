/*
 * Drives WheelHorizontalView with synthetic touch drags under Robolectric and checks both the item
 * the wheel settles on and the value that reaches a StandInCamera. setUp attaches the camera's
 * CameraState to ModelManager's device holder before the wheel is built, so the values the wheel
 * sends go to that camera's address. tearDown detaches the state before stopping the camera.
 * Values arrive at the camera asynchronously, so each test polls for them with waitForSetting
 * after the drag has settled.
 */
package com.brirevio.LeicaQ.view.parts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.view.liveview.CaymanLiveViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class WheelTest {

    private StandInCamera cam;
    private WheelHorizontalView wheel;

    @Before
    public void setUp() throws Exception {
        // setWidth is called on the class, so the value is shared; it is reset before each test so
        // no earlier test's width carries over.
        WheelHorizontalView.setWidth(0);
        cam = StandInCamera.start(0);
        ModelManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModelManager.getDeviceHolder().setCameraState(new CameraState(cam.address()));
        wheel = new WheelHorizontalView(activity, null);
        // A 500 x 100 px wheel with the 100 px items set by textAdapter spans five items, which is
        // what the drag distances below are measured against.
        wheel.layout(0, 0, 500, 100);
        // the live view's model, with no handler: what it reads again after a setting is not shown
        wheel.setViewModel(new CaymanLiveViewModel(activity, null, null));
    }

    @After
    public void tearDown() {
        ModelManager.getDeviceHolder().setCameraState(null);
        cam.stop();
    }

    /**
     * The adapter covers indices 0 to labels.length - 1, so index i shows labels[i]. Each item is
     * 100 px wide, so a drag of about 100 px moves one item.
     */
    private TextWheelAdapter textAdapter(String... labels) {
        TextWheelAdapter adapter = new TextWheelAdapter(wheel.getContext(), 0, labels.length - 1);
        adapter.setItems(Arrays.asList(labels));
        adapter.setItemWidth(100);
        adapter.setItemResource(R.layout.wheel_text_centered_dark_back);
        adapter.setItemTextResource(R.id.text);
        return adapter;
    }

    /**
     * Sends DOWN at xs[0], one MOVE per later x at 10 ms steps, and UP at the last x. For
     * drag(300, 250, 180, 120) that is moves at t+10, t+20 and t+30 and UP at t+40 at x = 120.
     * Idling the main looper for 1 s afterwards lets the settle animation finish before anything
     * is asserted.
     */
    private void drag(float... xs) {
        long t = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 50, 0));
        for (int i = 1; i < xs.length; i++) {
            wheel.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xs[i], 50, 0));
        }
        wheel.onTouchEvent(MotionEvent.obtain(t, t + xs.length * 10, MotionEvent.ACTION_UP, xs[xs.length - 1], 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Polls up to 30 times at 100 ms, about 3 s of real time. It returns the last value read
     * either way, so a timeout shows up as an assertEquals mismatch with what actually arrived.
     */
    private String waitForSetting(String type, String expected) throws InterruptedException {
        for (int i = 0; i < 30 && !expected.equals(cam.setting(type)); i++) {
            Thread.sleep(100);
        }
        return cam.setting(type);
    }

    @Test
    public void dragEndingOnAnItemSendsItsIsoValue() throws Exception {
        MenuEntry[] entries = {new MenuEntry("AUTO", "auto"), new MenuEntry("200", "200"),
                new MenuEntry("400", "400"), new MenuEntry("800", "800")};
        // The wheel is keyed "iso", while the camera records the value under "sensitivity", which
        // is the name read back below.
        wheel.setAdapterWithValues(textAdapter("AUTO", "200", "400", "800"), "iso", entries);
        wheel.setCurrentItem(0);

        // 180 px to the left settles two items on.
        drag(300, 250, 180, 120);
        // Index 2 holds the entry "400", the value expected at the camera.
        assertEquals(2, wheel.currentItemIdx);
        assertEquals("400", waitForSetting("sensitivity", "400"));
    }

    @Test
    public void dragStopsAtTheLastItem() throws Exception {
        // Values can also be given as a plain String array; the two entries match the adapter's
        // range 0 to 1.
        wheel.setAdapterWithValues(new ImageWheelAdapter(wheel.getContext(), 0, 1), "whitebalance",
                new String[] {"auto", "daylight"});
        wheel.setCurrentItem(0);
        // 450 to 20 is 430 px, more than four items, but only two exist, so the wheel stops at
        // index 1.
        drag(450, 300, 100, 20);
        assertEquals(1, wheel.currentItemIdx);
        assertEquals("daylight", waitForSetting("whitebalance", "daylight"));
    }

    @Test
    public void programShiftSendsOneStepPerItemAndRecentres() throws Exception {
        // Uses 100 items, 0 to 99, with 50 as the middle the wheel starts from.
        wheel.setAdapter(new ImageWheelAdapter(wheel.getContext(), 0, 99), "program_ae");
        wheel.setCurrentItem(50);
        // 100 px to the left moves one item, from 50 to 51, and sends a single "up".
        drag(300, 250, 200);
        assertEquals(51, wheel.oldItemIdx);
        assertEquals("up", waitForSetting("program_ae", "up"));

        // Starts near the top of the 0 to 99 range, so the following one-item drag puts the wheel
        // close to its end.
        wheel.setCurrentItem(89);
        drag(300, 250, 200);
        // Near the end the wheel goes back to the middle.
        assertEquals(50, wheel.currentItemIdx);
    }
}
