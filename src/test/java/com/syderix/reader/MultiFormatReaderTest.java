/*
 * Decodes a QR code generated in memory through MultiFormatReader and checks that an empty image
 * raises NotFoundException. The image helper turns a ZXing BitMatrix into ARGB pixels, set bits
 * black and clear bits white. It wraps them in HybridBinarizer over RGBLuminanceSource, the input
 * decode takes.
 */
package com.syderix.reader;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import org.junit.Test;

public class MultiFormatReaderTest {

    private static BinaryBitmap image(BitMatrix m) {
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) px[y * w + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        return new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
    }

    @Test
    public void decodesQrCodeMadeHere() throws Exception {
        String text = "SSID: CAM-1\nPW: secret\nDeviceID: 42";
        Result r = new MultiFormatReader().decode(image(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)));
        assertEquals(text, r.getText());
        assertEquals(BarcodeFormat.QR_CODE, r.getBarcodeFormat());
    }

    @Test(expected = NotFoundException.class)
    public void blankImageIsNotFound() throws Exception {
        // A new BitMatrix has no bits set, so the image is all white and holds no code to find.
        new MultiFormatReader().decode(image(new BitMatrix(100, 100)));
    }
}
