/*
 * Checks CamCommander's authorization request against the camera that StandInCameraTest provides
 * as cam. An accepted request returns true and fills the buffer with a comma-separated reply. With
 * the camera stopped it returns false and leaves the buffer empty.
 */
package com.brirevio.LeicaQ.core.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CamCommanderTest extends StandInCameraTest {
    @Test
    public void authorizationAcceptedGivesResultNameAndFunction() {
        // Upload mode is what makes the third reply field "upload"; the second field is not
        // checked.
        cam.setUploadMode(true);
        StringBuffer out = new StringBuffer();
        assertTrue(new CamCommander(cam.address()).requestAuthorization("uuid-1", "My Phone", out));
        String[] fields = out.toString().split(",");
        assertEquals("ok", fields[0]);
        assertEquals("upload", fields[2]);
    }

    @Test
    public void noCameraMeansNoAuthorizationReply() {
        // The address is read before stopping, so the request goes to where the camera used to be.
        String address = cam.address();
        cam.stop();
        StringBuffer out = new StringBuffer();
        assertFalse(new CamCommander(address).requestAuthorization("uuid-1", "phone", out));
        assertEquals(0, out.length());
    }
}
