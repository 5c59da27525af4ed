package com.brirevio.LeicaQ.view.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ContentItem;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The live view's setting wheels against the stand-in camera: a drag on an open wheel sends the
 * item it settles on, and the screen shows what the camera made of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewWheelsTest extends LiveViewScreenTest {
    @Override
    @Before
    public void setUp() throws Exception {
        super.setUp();
        // in aperture priority the aperture panel opens the aperture wheel, not program shift
        set("precmode", "aperture_ae");
        open();
    }

    private String turn(int panel, int wheel, String type) throws Exception {
        return turn(panel, wheel, type, 180);
    }

    /** A tap on the screen at the middle of the panel: the view there takes it, as a finger's would. */
    private void tap(int panel) throws Exception {
        View view = activity.findViewById(panel);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        drain();
    }

    /** Taps the panel, drags its wheel dx px to the left and waits for the camera's new value. */
    private String turn(int panel, int wheel, String type, float dx) throws Exception {
        String before = camera.setting(type);
        tap(panel);
        // the first frame after an aperture or shutter panel opened rebuilds its wheel with the
        // frame's ranges (none are kept before): a user's drag comes after that
        long end = System.currentTimeMillis() + 10000;
        while (activity.wheelCommand != null && activity.apertureMin == 0 && System.currentTimeMillis() < end) {
            drain();
        }
        View view = activity.findViewById(wheel);
        assertEquals(View.VISIBLE, view.getVisibility());
        float[] xs = {view.getWidth() / 2f, view.getWidth() / 2f - dx / 3, view.getWidth() / 2f - dx};
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 5, 0));
        for (int i = 1; i < xs.length; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, xs[i], 5, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, xs[2], 5, 0));
        end = System.currentTimeMillis() + 10000;
        while (String.valueOf(before).equals(String.valueOf(camera.setting(type)))) {
            assertTrue("no " + type + " sent; requests " + camera.requests(), System.currentTimeMillis() < end);
            drain();
        }
        return camera.setting(type);
    }

    @Test
    public void turningWheelsSendsIsoApertureShutterAndWhiteBalance() throws Exception {
        String iso = turn(R.id.isoViewGroup, R.id.isoScrollView, "sensitivity");
        assertNotEquals("auto", iso);
        // the aperture goes as a step in 1/256 EV from the frame's range, apart from the digital tele
        String aperture = turn(R.id.focalViewGroup, R.id.focalScrollView, "aperture");
        assertTrue(aperture, aperture.matches("\\d+/256"));
        assertEquals("28", camera.setting("digital_tri"));
        String shutter = turn(R.id.SSViewGroup, R.id.ssScrollView, "shutter_speed");
        assertTrue(shutter, shutter.matches("\\d+/256"));
        turn(R.id.wbButton, R.id.wbScrollView, "whitebalance");
    }

    @Test
    public void isoReadoutFollowsTheIsoWheel() throws Exception {
        final View auto = activity.findViewById(R.id.lg1055_regular_isoAutoView);
        waitFor(() -> auto.getVisibility() == View.VISIBLE);
        // one item of the text wheels: the width the live view measures for " 1/16000 "
        Paint paint = new Paint();
        paint.setTextSize(14 * activity.getResources().getDisplayMetrics().density);
        paint.setTypeface(Typeface.MONOSPACE);
        int item = (int) paint.measureText(" 1/16000 ");
        for (final String iso : new String[] {"200", "400"}) {
            // the wheel opens at the camera's ISO, and the frames bring the camera's ISO to the readout
            assertEquals(iso, turn(R.id.isoViewGroup, R.id.isoScrollView, "sensitivity", item));
            // and the live view has read the camera's settings again before the user's next tap
            waitFor(() -> iso.equals(text(R.id.lg1055_regular_isoView)) && auto.getVisibility() != View.VISIBLE
                    && iso.equals(ServiceFactory.getContentRepository(activity, ModelManager.getDeviceHolder().getCameraState())
                            .getItem("menu_item_id_sensitivity").value));
            // a second tap on the ISO panel, open wheel and all, closes the wheel
            tap(R.id.isoViewGroup);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.horizontalViewArea).getVisibility());
        }
    }

    @Test
    public void turningWheelsSendsEvPictureModeAndProgramShift() throws Exception {
        // EV goes as one of the camera's own EV choices; the drag to the left raises it
        String ev = turn(R.id.evViewGroup, R.id.evScrollView, "exposure2");
        assertTrue(ev, ev.matches("[1-3]|[1-8]/3"));
        // the picture mode wheel lists the camera's exposure modes: A, S, P, M
        assertEquals("program_ae", turn(R.id.liveViewIconMode, R.id.picModeScrollView, "precmode"));
        // the camera took the mode: the live view reads its settings again and the mode button shows it
        ImageButton mode = (ImageButton) activity.findViewById(R.id.liveViewIconMode);
        int program = activity.getResources().getIdentifier("program_ae_f", "drawable", activity.getPackageName());
        long end = System.currentTimeMillis() + 10000;
        while (mode.getDrawable() == null || shadowOf(mode.getDrawable()).getCreatedFromResId() != program) {
            assertTrue("mode button not updated", System.currentTimeMillis() < end);
            drain();
        }
        // in program AE the aperture panel opens the program shift wheel; the camera answers with
        // a shifted aperture that the frames bring to the aperture readout
        TextView aperture = (TextView) activity.findViewById(R.id.lg1055_regular_focalView);
        assertEquals("AUTO", aperture.getText().toString());
        assertEquals("up", turn(R.id.focalViewGroup, R.id.programScrollView, "program_ae"));
        end = System.currentTimeMillis() + 10000;
        while (!aperture.getText().toString().matches("\\d+(\\.\\d)?")) {
            assertTrue("aperture " + aperture.getText(), System.currentTimeMillis() < end);
            drain();
        }
    }

    @Test
    public void evWheelOpensAtTheCamerasEvWhenAStepIsOff() throws Exception {
        // the camera offers no -3 EV step: the wheel lists the other steps under their own labels
        // and opens at the camera's 0 EV, showing "0" there
        ContentItem step = ServiceFactory.getContentRepository(activity, ModelManager.getDeviceHolder().getCameraState())
                .getItem("menu_item_id_exposure_m3");
        step.enabled = false;
        try {
            tap(R.id.evViewGroup);
            View wheel = activity.findViewById(R.id.evScrollView);
            assertEquals(View.VISIBLE, wheel.getVisibility());
            int current = ReflectionHelpers.getField(wheel, "currentItemIdx");
            TextView shown = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(wheel, "adapter"), "getItemView",
                    ClassParameter.from(int.class, current));
            assertEquals("0", shown.getText().toString());
        } finally {
            step.enabled = true;
        }
    }
}
