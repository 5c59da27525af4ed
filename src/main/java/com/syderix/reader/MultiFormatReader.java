package com.syderix.reader;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.datamatrix.DataMatrixReader;
import com.google.zxing.maxicode.MaxiCodeReader;
import com.google.zxing.oned.MultiFormatOneDReader;
import com.google.zxing.pdf417.PDF417Reader;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Tries each reader in array order and returns the first result; later readers run only when the
 * earlier ones throw a ReaderException.
 */
public final class MultiFormatReader implements Reader {

    private Map hints;
    private Reader[] readers;

    /**
     * Decodes the image without hints. The reader list is rebuilt on every call,
     * which makes it inefficient to call repeatedly.
     *
     * @param image The pixel data to decode
     * @return The contents of the image
     * @throws NotFoundException if no reader decodes the image
     */
    public Result decode(BinaryBitmap image) throws NotFoundException {
        // Passing null discards any hints and readers set by an earlier setHints call, so every
        // reader in the default list is used.
        setHints(null);
        return decodeInternal(image);
    }

    /**
     * Decode an image using the hints provided. Does not honor existing state.
     *
     * @param image The pixel data to decode
     * @param hints The hints to use, clearing the previous state.
     * @return The contents of the image
     * @throws NotFoundException if no reader decodes the image
     */
    @Override
    public Result decode(BinaryBitmap image, Map hints) throws NotFoundException {
        setHints(hints);
        return decodeInternal(image);
    }

    /**
     * Decode an image using the state set up by calling setHints() previously.
     *
     * @param image The pixel data to decode
     * @return The contents of the image
     * @throws NotFoundException if no reader decodes the image
     */
    private Result decodeInternal(BinaryBitmap image) throws NotFoundException {
        // readers stays null until setHints runs, and then this method skips straight to
        // NotFoundException.
        if (readers != null) {
            Reader[] readerArray = readers;
            int count = readerArray.length;
            for (int i = 0; i < count; ++i) {
                try {
                    // A ReaderException from one reader is swallowed so the next reader gets the
                    // image, which makes the array order the decoding priority.
                    return readerArray[i].decode(image, this.hints);
                } catch (ReaderException ignored) {
                }
            }
        }
        // Reached when no reader is set up or every reader failed.
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public void reset() {
        if (readers != null) {
            Reader[] readerArray = readers;
            int count = readerArray.length;
            for (int i = 0; i < count; ++i) {
                readerArray[i].reset();
            }
        }
    }

    /**
     * Stores the hints and builds the set of readers used by later calls,
     * so the readers are not reallocated on every decode.
     *
     * @param hints The set of hints to use for subsequent calls to decode(image)
     */
    public void setHints(Map hints) {
        this.hints = hints;
        // Only the presence of TRY_HARDER counts; its value is never read.
        boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
        Collection formats = hints == null ? null : (Collection) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        Collection readers = new ArrayList();
        if (formats != null) {
            boolean addOneDReader = formats.contains(BarcodeFormat.UPC_A)
                    || formats.contains(BarcodeFormat.UPC_E)
                    || formats.contains(BarcodeFormat.EAN_13)
                    || formats.contains(BarcodeFormat.EAN_8)
                    || formats.contains(BarcodeFormat.CODE_39)
                    || formats.contains(BarcodeFormat.CODE_93)
                    || formats.contains(BarcodeFormat.CODE_128)
                    || formats.contains(BarcodeFormat.ITF)
                    || formats.contains(BarcodeFormat.RSS_14)
                    || formats.contains(BarcodeFormat.RSS_EXPANDED);
            // Without TRY_HARDER the one-dimensional reader goes first; with it, the same reader
            // is added after all two-dimensional readers instead.
            if (addOneDReader && !tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                readers.add(new QRCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                readers.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                readers.add(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                readers.add(new PDF417Reader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                readers.add(new MaxiCodeReader());
            }
            if (addOneDReader && tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
        }
        // Also taken when POSSIBLE_FORMATS is given but names none of the formats checked above,
        // so an unmatched list falls back to every reader.
        if (readers.isEmpty()) {
            if (!tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
            readers.add(new QRCodeReader());
            readers.add(new DataMatrixReader());
            readers.add(new AztecReader());
            readers.add(new PDF417Reader());
            readers.add(new MaxiCodeReader());
            if (tryHarder) {
                readers.add(new MultiFormatOneDReader(hints));
            }
        }
        this.readers = (Reader[]) readers.toArray(new Reader[readers.size()]);
    }
}
