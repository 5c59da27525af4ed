/*
 * Runs one camera connection attempt and reports each outcome by posting a small runnable through
 * the controller. When a camera is given, it first negotiates authorization, polling while the
 * camera replies that it is still deciding. It then releases that authorization and asks the
 * device service to connect. With no camera, it goes straight to the connect step. The
 * controller's stop flag is checked between steps, so a stop produces a pending or aborted result
 * instead of an error.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.os.Build;
import android.preference.PreferenceManager;

import com.brirevio.LeicaQ.core.camera.CamCommander;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.DeviceHolder;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.DeviceService;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

class ConnectRunnable implements Runnable {
	final CameraConnectController presenter;
	private final CameraState camera;
	private final boolean forceConnect;

	ConnectRunnable(CameraConnectController presenter, CameraState camera, boolean forceConnect) {
		this.presenter = presenter;
		this.camera = camera;
		this.forceConnect = forceConnect;
	}

	@Override
	public void run() {
		// Starts at 2, so a failed request call or an empty reply, which both leave the loop
		// without setting a code, are reported with code 2.
		int errorCode = 2;
		boolean hasUpdateConfirmed = false;
		// The first post tells the callback onDisconnected, before any network work begins.
		this.presenter.post(new ConnectCancelledRunnable(this));
		DeviceHolder deviceHolder = ModelManager.getDeviceHolder();
		DeviceService deviceService = ServiceFactory.getDeviceService(this.presenter.context, true);
		deviceService.initialize();
		if (this.camera != null) {
			CamCommander commander = new CamCommander(this.camera.host);
			String appName = this.presenter.context.getSharedPreferences("com.brirevio.LeicaQ.privatekey", 0).getString("ImageApp.Network.Name", Build.MODEL);
			// The UUID sent to the camera is a fixed prefix followed by a seed read from the
			// default shared preferences.
			String uuid = "4D454930-0100-1000-8001-" + PreferenceManager.getDefaultSharedPreferences(this.presenter.context).getString("Dlna_UUID_Seed", "");

			// Repeat the authorization request while the camera is still deciding
			while (true) {
				// A stop seen here sets the code to 0, so the stop branch after the loop handles
				// it rather than the error branch.
				if (this.presenter.isStopRequested()) {
					errorCode = 0;
					break;
				}

				StringBuffer errorMessage = new StringBuffer();
				if (!commander.requestAuthorization(uuid, appName, errorMessage) || errorMessage.length() == 0) {
					break;
				}

				// The reply is comma separated, and only the first field and, for ok, the third
				// are read. For example, "ok,x,upload" gives code 8, while a plain "ok" gives 0
				// and goes on to connect.
				String[] resultArray = errorMessage.toString().split(",");
				if (resultArray[0].equalsIgnoreCase("ok_under_research")) {
					// The camera is still deciding, so wait one second and ask again; this is the
					// only path that repeats the loop.
					this.presenter.sleepMillis(1000);
					continue;
				}

				if (resultArray[0].equalsIgnoreCase("err_others_requesting")) {
					errorCode = 6;
				} else if (resultArray[0].equalsIgnoreCase("err_user_refused")) {
					errorCode = 5;
				} else {
					if (resultArray[0].equalsIgnoreCase("ok")) {
						if (resultArray.length >= 3 && resultArray[2].equalsIgnoreCase("upload")) {
							errorCode = 8;
							break;
						}
					} else if (!resultArray[0].equalsIgnoreCase("err_param") && !resultArray[0].equalsIgnoreCase("err_reject")) {
						if (resultArray[0].equalsIgnoreCase("err_non_support")) {
							errorCode = 0;
							break;
						}

						errorCode = 7;
						break;
					}

					errorCode = 0;
				}
				break;
			}

			// A stop during negotiation withdraws the request from the camera and posts a pending
			// result instead of connecting.
			if (this.presenter.isStopRequested()) {
				StringBuffer errorMessage = new StringBuffer();
				commander.cancelAuthorization(uuid, errorMessage);
				this.presenter.post(new ConnectPendingRunnable(this, this.camera));
				deviceService.release();
				return;
			}

			// Any nonzero code ends the run with an error result; the upload flag passed along is
			// true only for code 8.
			if (errorCode != 0) {
				if (errorCode == 8) {
					hasUpdateConfirmed = true;
				}

				this.presenter.post(new ConnectErrorRunnable(this, hasUpdateConfirmed, this.camera, errorCode));
				deviceService.release();
				return;
			}
		}

		// This point is reached with code 0 or with no camera; the camera's authorization is
		// released before the device service connects.
		if (this.camera != null && this.camera.isAvailable() && this.presenter.context != null) {
			CamCommander commander = new CamCommander(this.camera.host);
			String appName = this.presenter.context.getSharedPreferences("com.brirevio.LeicaQ.privatekey", 0).getString("ImageApp.Network.Name", Build.MODEL);
			commander.releaseAuthorization(appName);
		}

		boolean isConnected = false;
		int resultCode = 0;
		if (!this.presenter.isStopRequested()) {
			// An "ok" reply stores the camera in the device holder and sets PictureJumpPlayMessage
			// to false. "hightemp" posts HighTempRunnable and returns. "err_already_connected"
			// sets result code 1. Any other reply leaves isConnected false and the code at 0.
			String connectionResult = deviceService.connect(this.camera, this.forceConnect);
			if (connectionResult.equalsIgnoreCase("ok")) {
				deviceHolder.setCameraState(this.camera);
				deviceService.release();
				if (this.presenter.context != null) {
					PreferenceManager.getDefaultSharedPreferences(this.presenter.context).edit().putBoolean("PictureJumpPlayMessage", false).commit();
				}
				isConnected = true;
			} else {
				if (connectionResult.equalsIgnoreCase("hightemp")) {
					this.presenter.post(new HighTempRunnable(this, this.camera));
					deviceService.release();
					return;
				}

				if (connectionResult.equalsIgnoreCase("err_already_connected")) {
					resultCode = 1;
				}

				deviceService.release();
			}
		} else {
			deviceService.release();
		}

		// The stop flag is read again so that a stop during connect is reported as aborted. Every
		// path that returns or reaches this point has already released the device service once.
		boolean isAbort = this.presenter.isStopRequested();
		this.presenter.post(new ConnectResultRunnable(this, isConnected, this.camera, isAbort, resultCode));
	}
}
