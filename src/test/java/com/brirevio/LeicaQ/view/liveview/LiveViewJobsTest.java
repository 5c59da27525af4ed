package com.brirevio.LeicaQ.view.liveview;

import android.view.MotionEvent;

import com.brirevio.LeicaQ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.Callable;

/** The live view's movie recording against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewJobsTest extends LiveViewScreenTest {
    /** The screen's clock runs ahead of the wall clock: 20 ms of its posted work at each drain. */
    {
        screenClockAhead = true;
    }

    @Test
    public void recordButtonRecordsAMovieWithTickingElapsedTime() throws Exception {
        open();
        touch(activity.findViewById(R.id.c063003t_videoView), MotionEvent.ACTION_DOWN);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "video".equals(camera.setting("lv_mode"));
            }
        });
        activity.findViewById(R.id.RecButton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return camera.isRecording() && text(R.id.lg1055_regular_numShot).matches("00:00:0[1-9]");
            }
        });
        // the screen counts on its own at most five seconds past the camera's last reported time:
        // six seconds more on the text need the camera's elapsed time to grow
        final int first = Integer.parseInt(text(R.id.lg1055_regular_numShot).substring(6));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                String shown = text(R.id.lg1055_regular_numShot);
                return shown.matches("00:00:\\d\\d") && Integer.parseInt(shown.substring(6)) >= first + 6;
            }
        });
        activity.findViewById(R.id.RecButton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !camera.isRecording();
            }
        });
    }
}
