/*
 * Feeds QrCodeReaderActivity.onPreviewFrame synthetic NV21 frames built from a ZXing BitMatrix,
 * together with a Camera whose preview size matches each frame. A blank 240×240 matrix must leave
 * the activity running. A frame holding an encoded QR code must finish the activity with RESULT_OK
 * and return the encoded text in the "QrKey" extra.
 */
package com.brirevio.LeicaQ.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeReaderActivityTest {

	/** One NV21 preview frame of the given size: the code's modules as luminance, grey chroma. */
	private static byte[] frame(BitMatrix matrix) {
		int w = matrix.getWidth(), h = matrix.getHeight();
		// NV21 stores a full-size luminance plane followed by interleaved chroma at half the width
		// and half the height, so the buffer holds w*h*3/2 bytes; for 240×240 that is 86400.
		byte[] data = new byte[w * h * 3 / 2];
		// A value of 128 is neutral chroma. The fill also covers the luminance plane, which the
		// loop below overwrites.
		java.util.Arrays.fill(data, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Set modules become black (0) and the rest white; 255 is stored as the signed
				// byte -1 but is read back as unsigned luminance.
				data[y * w + x] = (byte) (matrix.get(x, y) ? 0 : 255);
			}
		}
		return data;
	}

	private static Camera previewCamera(int width, int height) {
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(width, height);
		camera.setParameters(parameters);
		return camera;
	}

	@Test
	public void frameHoldingACodeReturnsItsText() throws Exception {
		String text = "MDL: MV-1\nCRYPT: PLANE\n\nSSID: CAM-QR\nPW: secret12";
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		QrCodeReaderActivity activity = Robolectric.buildActivity(QrCodeReaderActivity.class).setup().get();

		// A new BitMatrix has no modules set, so this frame is plain white and holds no code to
		// decode.
		activity.onPreviewFrame(frame(new BitMatrix(240, 240)), previewCamera(240, 240));
		assertFalse(activity.isFinishing());

		activity.onPreviewFrame(frame(matrix), previewCamera(240, 240));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(text, shadowOf(activity).getResultIntent().getStringExtra("QrKey"));
	}
}
