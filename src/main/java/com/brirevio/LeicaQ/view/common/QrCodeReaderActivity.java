/*
 * Scans a code with the phone camera while the screen is in front. onResume opens the camera and
 * sets its orientation. surfaceCreated starts the preview and arms a callback for one frame.
 * onPreviewFrame then either returns the text and finishes, or arms the callback again. onPause
 * stops the preview and releases the camera, so each resume opens it anew; one reader serves all
 * frames.
 */
package com.brirevio.LeicaQ.view.common;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.util.CameraController;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.syderix.reader.MultiFormatReader;

/**
 * Shows the phone camera's preview and decodes its frames until one holds a code. The decoded
 * text goes back to the caller as the String extra "QrKey" with RESULT_OK.
 */
public class QrCodeReaderActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private final CameraController cameraController = new CameraController();
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code_reader);
		SurfaceView preview = (SurfaceView) findViewById(R.id.qr_preview);
		preview.getHolder().addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When open fails nothing more is set up here, and the orientation is set only for a
		// camera id of zero or more.
		if (cameraController.open()) {
			int cameraId = CameraController.findCameraId();
			if (cameraId >= 0) {
				cameraController.setDisplayOrientation(getWindowManager().getDefaultDisplay().getRotation(), cameraId);
			}
		}
	}

	@Override
	protected void onPause() {
		// The preview is stopped before the camera is released, and both happen before
		// super.onPause.
		cameraController.stopPreview();
		cameraController.release();
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		cameraController.setPreviewHolder(holder);
		cameraController.startPreview();
		// Focus runs once with no callback; the frame callback is armed last, once the preview is
		// running.
		cameraController.autoFocus(null);
		cameraController.setOneShotCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the preview stops here; the camera is released in onPause.
		cameraController.stopPreview();
	}

	/**
	 * Decodes one preview frame (NV21: its first width x height bytes are the luminance). Without
	 * a code the next frame is requested.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The crop covers the whole frame, unmirrored: a 640 x 480 preview gives a 640 x 480
		// source over the first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		try {
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
			Intent intent = new Intent();
			intent.putExtra("QrKey", result.getText());
			setResult(RESULT_OK, intent);
			finish();
		} catch (NotFoundException e) {
			cameraController.setOneShotCallback(this);
		} finally {
			// Runs after a hit and a miss alike, so each frame is decoded with the reader reset.
			reader.reset();
		}
	}
}
