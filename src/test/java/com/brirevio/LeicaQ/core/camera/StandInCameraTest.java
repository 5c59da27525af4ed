package com.brirevio.LeicaQ.core.camera;

import org.junit.After;
import org.junit.Before;

import standin.StandInCamera;

/** The camera client tests: each test talks to its own stand-in camera on a loopback port. */
public abstract class StandInCameraTest {
    protected StandInCamera cam;

    @Before
    public void setUp() throws Exception {
        cam = StandInCamera.start(0);
    }

    @After
    public void tearDown() {
        cam.stop();
    }
}
