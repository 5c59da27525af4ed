package com.brirevio.LeicaQ.model.service.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brirevio.LeicaQ.core.dlna.DlnaChangeSet;
import com.brirevio.LeicaQ.core.dlna.DlnaWrapper;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.DeviceListener;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInCamera;

@RunWith(RobolectricTestRunner.class)
public class DeviceServiceImplTest {

	private StandInCamera camera;
	private DeviceService service;

	@Before
	public void setUp() throws Exception {
		camera = StandInCamera.start(0);
		// Search finds the camera through this property, so it is set before the service is
		// created and cleared in tearDown.
		System.setProperty("camera.address", camera.address());
		Context context = RuntimeEnvironment.getApplication();
		ModelManager.init(context);
		service = ServiceFactory.getDeviceService(context, true);
	}

	@After
	public void tearDown() {
		ModelManager.reset();
		System.clearProperty("camera.address");
		camera.stop();
	}

	/** Queues the camera events that the service's watch delivers. */
	private BlockingQueue<CamEvent> cameraEvents() {
		final BlockingQueue<CamEvent> events = new LinkedBlockingQueue<CamEvent>();
		service.addDeviceListener(new DeviceListener() {
			@Override
			public void onCameraEvent(CamEvent event) {
				events.add(event);
			}

			@Override
			public void onDlnaChanged(DlnaChangeSet changes) {
			}
		});
		return events;
	}

	private CameraState search() {
		List<CameraState> found = service.searchCameras(false, DlnaWrapper.DEFAULT_SEARCH_MODE);
		assertEquals(1, found.size());
		return found.get(0);
	}

	@Test
	public void searchFindsTheCameraOfTheAddressSetting() {
		CameraState found = search();
		assertEquals("StandInCamera", found.friendlyName);
		assertEquals(camera.address(), found.host);

		// Once the camera is stopped, the same search finds nothing.
		camera.stop();
		assertTrue(service.searchCameras(false, DlnaWrapper.DEFAULT_SEARCH_MODE).isEmpty());
	}

	@Test
	public void connectReturnsOkOrTheCamerasRefusal() {
		CameraState found = search();
		// A temperature of "assert" makes connect return "hightemp" instead of "ok", and "normal"
		// lets it through. After a successful connect the last event is valid and the status is
		// available.
		camera.setTemperature("assert");
		assertEquals("hightemp", service.connect(found, false));
		camera.setTemperature("normal");
		assertEquals("ok", service.connect(found, false));
		assertTrue(CamEvent.isValid(service.getLastEvent()));
		assertTrue(service.getStatus().isAvailable());
	}

	@Test
	public void watchDeliversCameraEventsAndDlnaChangesToListeners() throws Exception {
		final BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
		service.addDeviceListener(new DeviceListener() {
			@Override
			public void onCameraEvent(CamEvent event) {
				received.add(event);
			}

			@Override
			public void onDlnaChanged(DlnaChangeSet changes) {
				received.add(changes);
			}
		});
		// "high" still lets connect succeed, and it shows up as the temperature of the first
		// event.
		camera.setTemperature("high");
		CameraState found = search();
		assertEquals("ok", service.connect(found, false));
		// The watch follows the camera in the holder; the tests below show that clearing it ends
		// delivery.
		ModelManager.getDeviceHolder().setCameraState(found);

		CamEvent event = (CamEvent) received.poll(5, TimeUnit.SECONDS);
		assertTrue(CamEvent.isValid(event));
		assertEquals("high", event.getTemperature());

		// The camera announces an upload (event 401); no picture is sent.
		camera.pushUploads(1, 0);
		DlnaChangeSet changes = null;
		// Skips camera events until a DlnaChangeSet arrives or 5 seconds pass with nothing. If
		// none comes, changes stays null and the next assertion throws.
		for (Object o; changes == null && (o = received.poll(5, TimeUnit.SECONDS)) != null; ) {
			changes = o instanceof DlnaChangeSet ? (DlnaChangeSet) o : null;
		}
		assertEquals(1, changes.getAddedCount());
		assertEquals(401, changes.getAdded(0));
	}

	@Test
	public void pausedWatchDeliversNothingAndTheWatchEndsWithTheCamera() throws Exception {
		BlockingQueue<CamEvent> events = cameraEvents();
		CameraState found = search();
		assertEquals("ok", service.connect(found, false));
		ModelManager.getDeviceHolder().setCameraState(found);
		assertTrue(events.poll(5, TimeUnit.SECONDS) != null);

		// Pausing the watch is followed by 1200 ms so an event already on its way can land; the
		// queue is then cleared, and 1500 more ms without events show the pause holds.
		service.pauseDeviceWatch(true, true);
		Thread.sleep(1200);
		events.clear();
		Thread.sleep(1500);
		assertTrue(events.isEmpty());
		// Restarting the watch must bring an event within 3 seconds.
		service.startDeviceWatch(true, true);
		assertTrue(events.poll(3, TimeUnit.SECONDS) != null);

		// Clearing the camera ends the watch, checked with the same wait, clear and wait pattern
		// as the pause.
		ModelManager.getDeviceHolder().setCameraState(null);
		Thread.sleep(1200);
		events.clear();
		Thread.sleep(1500);
		assertTrue(events.isEmpty());
	}

	/** A connect while the previous camera's watch still sleeps is watched all the same. */
	@Test
	public void reconnectWhileThePreviousWatchSleepsIsWatched() throws Exception {
		BlockingQueue<CamEvent> events = cameraEvents();
		CameraState first = search();
		assertEquals("ok", service.connect(first, false));
		ModelManager.getDeviceHolder().setCameraState(first);
		assertTrue(events.poll(5, TimeUnit.SECONDS) != null);

		// The camera is cleared and a new CameraState is connected at once, while the previous
		// watch is still between polls. Two events are then required, so at least one comes from
		// the new watch.
		ModelManager.getDeviceHolder().setCameraState(null);
		CameraState again = new CameraState(camera.address());
		assertEquals("ok", service.connect(again, false));
		ModelManager.getDeviceHolder().setCameraState(again);
		events.clear();
		// The previous watch delivers at most one more event; the new one polls every second.
		assertTrue(events.poll(5, TimeUnit.SECONDS) != null);
		assertTrue(events.poll(5, TimeUnit.SECONDS) != null);
	}
}
