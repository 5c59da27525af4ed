package com.brirevio.LeicaQ.core.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brirevio.LeicaQ.model.data.CamEvent;

@RunWith(RobolectricTestRunner.class)
public class StreamSessionTest extends StandInCameraTest {
    private StreamSession session;

    @Before
    public void openSession() {
        session = new StreamSession(cam.address());
    }

    @Test
    public void recordingStartsAndStopsAndShowsInTheState() {
        assertTrue(session.fetchFirstInfo().isSucceeded());
        // The state comes through a separate CamSession, so the capture is seen from the camera's
        // side rather than from the stream session.
        CamEvent event = new CamSession(cam.address()).getState(1, 0);
        assertTrue(event.isCapturing());
        assertTrue(session.fetchSecondInfo().isSucceeded());
        assertFalse(cam.isRecording());
    }
}
