/*
 * Holds the area bounds that ImageAdjuster caches between focus frames, and derives display values
 * from a Frame. Each reader checks the frame's optional blocks in a fixed order and uses only the
 * first non-null one, so a frame carrying several blocks is read from the earliest. Each create
 * method builds its helper object only when at least one relevant block is present, and returns
 * null otherwise.
 */
package com.brirevio.LeicaQ.model;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.brirevio.LeicaQ.core.camera.Frame;
import com.brirevio.LeicaQ.core.camera.FocusArea;
import com.brirevio.LeicaQ.core.camera.ZoneInfo;

public class ImageProcessor {

	/**
	 * Length of targetRects and sourceRects once a resized focus frame has been seen; before that
	 * it is 0 and both arrays are null.
	 */
	public byte frameCount = 0;
	public Rect[] targetRects;
	public Rect[] sourceRects;
	/**
	 * Hold the tile and channel arrays of the last resized focus frame; sourceTiles pairs with
	 * sourceRects and targetTiles with targetRects.
	 */
	public ZoneInfo[] targetTiles;
	public FocusArea[] sourceTiles;

	public ImageProcessor() {
	}

	// orientations 3, 6 and 8 are kept as they are, anything else becomes 1
	public byte getOrientation(Frame frame) {
		// The initial 6 never reaches the caller, because every branch, including the final else,
		// assigns a value.
		byte orientation = 6;
		// Order is exposure, extExposure, afInfo, advanced, then focus; thumbnail and status are
		// not consulted. For example, exposure orientation 5 gives 1 even if focus holds 6.
		if (frame.exposure != null) {
			switch (frame.exposure.orientation) {
			case 3:
				orientation = 3;
				break;
			case 6:
				orientation = 6;
				break;
			case 8:
				orientation = 8;
				break;
			default:
				orientation = 1;
				break;
			}
		} else if (frame.extExposure != null) {
			switch (frame.extExposure.orientation) {
			case 3:
				orientation = 3;
				break;
			case 6:
				orientation = 6;
				break;
			case 8:
				orientation = 8;
				break;
			default:
				orientation = 1;
				break;
			}
		} else if (frame.afInfo != null) {
			switch (frame.afInfo.orientation) {
			case 3:
				orientation = 3;
				break;
			case 6:
				orientation = 6;
				break;
			case 8:
				orientation = 8;
				break;
			default:
				orientation = 1;
				break;
			}
		} else if (frame.advanced != null) {
			switch (frame.advanced.orientation) {
			case 3:
				orientation = 3;
				break;
			case 6:
				orientation = 6;
				break;
			case 8:
				orientation = 8;
				break;
			default:
				orientation = 1;
				break;
			}
		} else if (frame.focus != null) {
			switch (frame.focus.orientation) {
			case 3:
				orientation = 3;
				break;
			case 6:
				orientation = 6;
				break;
			case 8:
				orientation = 8;
				break;
			default:
				orientation = 1;
				break;
			}
		} else {
			orientation = 1;
		}
		return orientation;
	}

	public PreviewImage createPreviewImage(Bitmap source, long uuid) {
		return new PreviewImage(this, source, uuid);
	}

	public ImageAdjuster createAdjuster(Frame frame) {
		// A frame carrying only a status or thumbnail block gets no adjuster.
		return ((frame.exposure != null
				|| frame.extExposure != null 
				|| frame.afInfo != null 
				|| frame.advanced != null 
				|| frame.focus != null)
					? new ImageAdjuster(this, frame)
					: null);
	}

	public ImageMetadata createImageMetadata(Frame frame) {
		// Unlike createAdjuster, a frame that carries only a status block still gets metadata
		// here. createShotFlags follows the same rule.
		return ((frame.exposure != null 
				|| frame.status != null 
				|| frame.extExposure != null 
				|| frame.afInfo != null 
				|| frame.advanced != null 
				|| frame.focus != null)
					? new ImageMetadata(this, frame)
					: null);
	}

	public ShotFlags createShotFlags(Frame frame) {
		return ((frame.exposure != null 
				|| frame.status != null 
				|| frame.extExposure != null 
				|| frame.afInfo != null 
				|| frame.advanced != null 
				|| frame.focus != null)
					? new ShotFlags(this, frame)
					: null);
	}

	// known color modes are kept as they are, anything else becomes 0
	public byte getColorMode(Frame frame) {
		// The accepted set grows by block: exposure, extExposure and afInfo keep 1 to 7, advanced
		// and thumbnail also keep 8, and focus also keeps 9. For example, colorMode 8 gives 0 from
		// an exposure block but 8 from an advanced one.
		byte color = 0;
		if (frame.exposure != null) {
			switch (frame.exposure.colorMode) {
			case 1:
				color = 1;
				break;
			case 2:
				color = 2;
				break;
			case 3:
				color = 3;
				break;
			case 4:
				color = 4;
				break;
			case 5:
				color = 5;
				break;
			case 6:
				color = 6;
				break;
			case 7:
				color = 7;
				break;
			default:
				color = 0;
				break;
			}
		} else if (frame.extExposure != null) {
			switch (frame.extExposure.colorMode) {
			case 1:
				color = 1;
				break;
			case 2:
				color = 2;
				break;
			case 3:
				color = 3;
				break;
			case 4:
				color = 4;
				break;
			case 5:
				color = 5;
				break;
			case 6:
				color = 6;
				break;
			case 7:
				color = 7;
				break;
			default:
				color = 0;
				break;
			}
		} else if (frame.afInfo != null) {
			switch (frame.afInfo.colorMode) {
			case 1:
				color = 1;
				break;
			case 2:
				color = 2;
				break;
			case 3:
				color = 3;
				break;
			case 4:
				color = 4;
				break;
			case 5:
				color = 5;
				break;
			case 6:
				color = 6;
				break;
			case 7:
				color = 7;
				break;
			default:
				color = 0;
				break;
			}
		} else if (frame.advanced != null) {
			switch (frame.advanced.colorMode) {
			case 1:
				color = 1;
				break;
			case 2:
				color = 2;
				break;
			case 3:
				color = 3;
				break;
			case 4:
				color = 4;
				break;
			case 5:
				color = 5;
				break;
			case 6:
				color = 6;
				break;
			case 7:
				color = 7;
				break;
			case 8:
				color = 8;
				break;
			default:
				color = 0;
				break;
			}
		} else if (frame.thumbnail != null) {
			switch (frame.thumbnail.colorMode) {
			case 1:
				color = 1;
				break;
			case 2:
				color = 2;
				break;
			case 3:
				color = 3;
				break;
			case 4:
				color = 4;
				break;
			case 5:
				color = 5;
				break;
			case 6:
				color = 6;
				break;
			case 7:
				color = 7;
				break;
			case 8:
				color = 8;
				break;
			default:
				color = 0;
				break;
			}
		} else if (frame.focus != null) {
			switch (frame.focus.colorMode) {
			case 1:
				color = 1;
				break;
			case 2:
				color = 2;
				break;
			case 3:
				color = 3;
				break;
			case 4:
				color = 4;
				break;
			case 5:
				color = 5;
				break;
			case 6:
				color = 6;
				break;
			case 7:
				color = 7;
				break;
			case 8:
				color = 8;
				break;
			case 9:
				color = 9;
				break;
			default:
				color = 0;
				break;
			}
		} else {
			color = 0;
		}
		return color;
	}

	public FocusState createFocusState(Frame frame) {
		// Same presence test as createAdjuster; a status-only frame yields null.
		return ((frame.exposure != null
				|| frame.extExposure != null 
				|| frame.afInfo != null 
				|| frame.advanced != null
				|| frame.focus != null)
					? new FocusState(this, frame)
					: null);
	}

	public ExposureInfo createExposureInfo(Frame frame) {
		return ((frame.exposure != null
				|| frame.extExposure != null 
				|| frame.afInfo != null 
				|| frame.advanced != null
				|| frame.focus != null)
					? new ExposureInfo(this, frame)
					: null);
	}

	public ExifData createExifData(Frame frame) {
		// The exposure block is not consulted here, so a frame with only exposure yields null.
		// extExposure takes precedence over afInfo, advanced and focus, and the constructor
		// receives that block rather than the whole frame.
		return (frame.extExposure != null
					? new ExifData(this, frame.extExposure)
					: (frame.afInfo != null
						? new ExifData(this, frame.afInfo)
						: (frame.advanced != null
							? new ExifData(this, frame.advanced)
							: (frame.focus != null
								? new ExifData(this, frame.focus)
								: null))));
	}

}
