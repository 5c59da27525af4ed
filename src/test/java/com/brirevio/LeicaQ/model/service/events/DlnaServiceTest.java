package com.brirevio.LeicaQ.model.service.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.IndexListener;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ZoomController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class DlnaServiceTest {

	@Test
	public void uploadedPicturesAreStoredAndReported() throws Exception {
		ModelManager.init(RuntimeEnvironment.getApplication());
		ZoomController receiver = ServiceFactory.getZoomController(RuntimeEnvironment.getApplication(), true);
		final List<Integer> events = new ArrayList<Integer>();
		receiver.addListener(new IndexListener() {
			@Override
			public void onEvent(int event) {
				events.add(event);
			}

			@Override
			public void onStatus(int first, int second) {
			}
		});
		receiver.start();
		assertTrue(receiver.isRunning());
		StandInCamera camera = StandInCamera.start(0);
		try {
			Thread.sleep(700);
			assertEquals(2, camera.pushUploads(((DlnaService) receiver).receiverPort, 2));
			for (int i = 0; i < 40 && !events.contains(3); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			camera.stop();
			receiver.stop();
			for (int i = 0; i < 40 && receiver.isRunning(); i++) {
				Thread.sleep(50);
			}
		}
		assertTrue(!receiver.isRunning());
		assertTrue(events.toString(), events.contains(3));
		File dcim = new File(Environment.getExternalStorageDirectory(), ModelManager.getSession().getDcimPath());
		assertTrue(new File(dcim, "P0004.JPG").exists());
		assertTrue(new File(dcim, "P0005.JPG").exists());
	}
}
