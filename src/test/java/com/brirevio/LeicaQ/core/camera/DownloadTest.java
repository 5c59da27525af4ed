package com.brirevio.LeicaQ.core.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends StandInCameraTest {
    @Test
    public void thumbnailCarriesDateRotationAndFileSize() throws Exception {
        // The handler's result is cast to ThumbnailResult. The test expects the thumbnail bytes
        // along with a recording date, rotation 1 and a file size larger than the thumbnail data,
        // so fileSize describes the full picture rather than the thumbnail.
        ThumbnailResult thumb = (ThumbnailResult) new DefaultHttpClient().execute(
                new HttpGet("http://" + cam.address() + "/dlna/thumb/P0001"), new ThumbnailResponseHandler());
        assertEquals(200, thumb.statusCode);
        assertTrue(thumb.data.length > 0);
        assertNotNull(thumb.recDate);
        assertEquals(1, thumb.rotate);
        assertTrue(thumb.fileSize > thumb.data.length);
    }

    @Test
    public void missingThumbnailKeepsOnlyTheStatus() throws Exception {
        ThumbnailResult thumb = (ThumbnailResult) new DefaultHttpClient().execute(
                new HttpGet("http://" + cam.address() + "/dlna/thumb/NONE"), new ThumbnailResponseHandler());
        assertEquals(404, thumb.statusCode);
        assertEquals(null, thumb.data);
    }

    private String download(String id, String path, int mode) throws Exception {
        // A one-element array lets the anonymous listener pass the status out, because a local
        // variable captured by an inner class must be effectively final.
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        // Modes 0 and 2 are the only ones used here; the test below expects mode 2 to produce a
        // smaller file than mode 0.
        new FileDownloader().download("http://" + cam.address() + "/dlna/file/" + id, 0, path, mode, new DownloadListener() {
            public void onProgress(int progress) {
            }

            public void onFinished(String status) {
                result[0] = status;
                done.countDown();
            }
        });
        // Waits at most 20 seconds, so a listener that never reaches onFinished fails this
        // assertion instead of hanging the run.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void fileIsDownloadedWholeOrConverted() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File full = new File(dir, "full.jpg");
        File small = new File(dir, "small.jpg");
        assertEquals("finish", download("P0001", full.getPath(), 0));
        assertEquals("finish", download("P0001", small.getPath(), 2));
        assertTrue(full.length() > small.length());
        // The first call already wrote full.jpg, and a second download to that same path is
        // expected to end in "error".
        assertEquals("error", download("P0001", full.getPath(), 0));
    }
}
