/*
 * Tests how HandlerSelector judges a MediaItem against the camera held in ModelManager's device
 * holder. The camera's status picks the stream format and decides whether the item can be handled;
 * when there is no camera, or the camera has no mode rules, a base policy answers instead. Items
 * and cameras are built from bare status numbers, and because the device holder is shared static
 * state, tearDown clears the camera.
 */
package com.brirevio.LeicaQ.model.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.HandlerSelector;
import com.brirevio.LeicaQ.model.MediaFile;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ModeRules;

@RunWith(RobolectricTestRunner.class)
public class FormatPolicyTest {
    private final HandlerSelector selector = new HandlerSelector();

    /**
     * The status set here is the only thing the selector sees of the item.
     */
    private static MediaItem item(int type) {
        MediaItem item = new MediaItem();
        item.setStatus(type);
        return item;
    }

    /**
     * Replaces the camera in the shared holder, so each later selector call in the same test sees
     * the new status.
     */
    private static void camera(int status) {
        CameraState camera = new CameraState("127.0.0.1:1");
        camera.status = status;
        ModelManager.getDeviceHolder().setCameraState(camera);
    }

    @Before
    public void setUp() {
        ModelManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // The holder outlives a single test, so the camera is cleared here to keep one test's
        // camera out of the next.
        ModelManager.getDeviceHolder().setCameraState(null);
    }

    @Test
    public void cameraKindChoosesTheStreamFormat() {
        // The selector answers differently per camera status: 131073 gives "hls" for item 131075
        // and can handle it, 131074 gives "liveview" and cannot handle 131075, and 131075 gives
        // "standard".
        camera(131073);
        assertEquals("hls", selector.getDescription(item(131075)));
        assertTrue(selector.canHandle(item(131075)));
        camera(131074);
        assertEquals("liveview", selector.getDescription(item(131073)));
        assertFalse(selector.canHandle(item(131075)));
        camera(131075);
        assertEquals("standard", selector.getDescription(item(131073)));
    }

    @Test
    public void withoutCameraOrRulesTheBasePolicyAnswers() {
        // With no camera in the holder, the description is "standard" and the item cannot be
        // played.
        assertEquals("standard", selector.getDescription(item(131073)));
        assertFalse(selector.canPlay(item(131073)));
        camera(0);
        CameraState camera = ModelManager.getDeviceHolder().getCameraState();
        camera.item = item(65537);
        ((MediaItem) camera.item).date = new Date();
        // Delete is refused while the camera has a dated item but no mode rules. After an empty
        // ModeRules is set, delete and play are allowed and item 131075 is described as "hls".
        assertFalse(selector.canDelete(item(65537)));
        camera.modeRules = new ModeRules();
        assertTrue(selector.canDelete(item(65537)));
        assertTrue(selector.canPlay(item(131075)));
        assertEquals("hls", selector.getDescription(item(131075)));
        assertFalse(selector.canHandle(item(65537)));
    }
}
