/*
 * Checks CamSession's keep-alive and state polls against cam. A keep-alive gives a valid event
 * only after DeviceConnector has connected. With the camera stopped, keep-alive returns null and
 * getState gives an invalid event with error code 1. A temperature reply of "assert" maps to the
 * event err_temperature with code 2, and a poll after it is set back to normal is valid again.
 */
package com.brirevio.LeicaQ.core.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.brirevio.LeicaQ.model.data.CamEvent;

@RunWith(RobolectricTestRunner.class)
public class CamSessionTest extends StandInCameraTest {
    @Test
    public void keepAliveOfAConnectedCamera() {
        // Before any connect, the camera still answers the keep-alive, but with an event that is
        // not valid.
        CamEvent before = new CamSession(cam.address()).sendKeepAlive(5);
        assertFalse(CamEvent.isValid(before));
        assertTrue(new DeviceConnector(cam.address()).connect().execute().isConnected());
        CamEvent event = new CamSession(cam.address()).sendKeepAlive(5);
        assertTrue(CamEvent.isValid(event));
        assertEquals("normal", event.getTemperature());
        assertTrue(event.isShutterEnabled());
    }

    @Test
    public void lostCameraGivesNoKeepAliveAndTheDisconnectCode() {
        String address = cam.address();
        cam.stop();
        assertNull(new CamSession(address).sendKeepAlive(2));
        CamEvent event = new CamSession(address).getState(2, 10);
        assertFalse(CamEvent.isValid(event));
        assertEquals(1, CamEvent.getErrorCode(event));
    }

    @Test
    public void cameraErrorReplyIsMappedToItsCode() {
        // The connect result is not checked here; it only has to happen before the state poll.
        new DeviceConnector(cam.address()).connect();
        cam.setTemperature("assert");
        CamEvent event = new CamSession(cam.address()).getState(1, 0);
        assertEquals("err_temperature", CamEvent.getEventName(event));
        assertEquals(2, CamEvent.getErrorCode(event));
        // Putting the temperature back to normal gives a valid event again, so the error lasts
        // only while the camera reports it.
        cam.setTemperature("normal");
        assertTrue(CamEvent.isValid(new CamSession(cam.address()).getState(1, 0)));
    }
}
