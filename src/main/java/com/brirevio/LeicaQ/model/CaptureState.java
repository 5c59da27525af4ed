/*
 * Bundles the state of one capture. The preview, adjuster, metadata, shot flags and EXIF values
 * are handed in once by the constructor. Mode, focus status, exposure info and kind are filled in
 * later through setters or direct field writes. The bit field captureFlags and the kind byte are
 * read through the predicate methods, so callers can test a state without knowing the raw
 * encoding.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.core.camera.ShotInfo;

public class CaptureState
{
	// Deklarationen
	public PreviewImage preview;
	public ImageAdjuster lensInfo;
	public ImageMetadata imageMetadata;
	public ShotFlags shotFlags;
	public ExifData exifData;
	public FocusState status;
	public ExposureInfo info;
	public byte mode;
	public byte kind;
	public String label;
	final ImageProcessor processor;
	/**
	 * Capture flags of the camera, bit 0 to 7: busy, processing, exposing, bulb active,
	 * continuous, auto review, long shutter noise reduction, simulated.
	 */
	public int captureFlags;
	/**
	 * Created eagerly so callers can write mode, active and remaining without a null check;
	 * burstInfo has no such default and stays null until assigned.
	 */
	public DriveInfo driveInfo = new DriveInfo();
	public ShotInfo burstInfo;

	/**
	 * Drive mode (0 single, 1 burst, 2 bulb), whether the drive is running and the frames of
	 * noise reduction still to come.
	 */
	public static class DriveInfo
	{
		public byte mode;
		public boolean active;
		public int remaining;
	}

	/**
	 * Each predicate below masks a single bit; for example, captureFlags 0x05 reports busy and
	 * exposing but not processing.
	 */
	public boolean isBusy()
	{
		return (captureFlags & 0x01) != 0;
	}

	public boolean isProcessing()
	{
		return (captureFlags & 0x02) != 0;
	}

	public boolean isExposing()
	{
		return (captureFlags & 0x04) != 0;
	}

	public boolean isBulbActive()
	{
		return (captureFlags & 0x08) != 0;
	}

	public boolean isContinuous()
	{
		return (captureFlags & 0x10) != 0;
	}

	public boolean isAutoReview()
	{
		return (captureFlags & 0x20) != 0;
	}

	public boolean isLongShutterNoise()
	{
		return (captureFlags & 0x40) != 0;
	}

	public boolean isSimulated()
	{
		return (captureFlags & 0x80) != 0;
	}
	
	public CaptureState(ImageProcessor paramProcessor, PreviewImage paramPreviewImage, ImageAdjuster paramImageAdjuster, ImageMetadata paramImageMetadata,
			ShotFlags paramShotFlags, ExifData paramExifData)
	{
	    processor = paramProcessor;
	    preview = paramPreviewImage;
	    lensInfo = paramImageAdjuster;
	    imageMetadata = paramImageMetadata;
	    shotFlags = paramShotFlags;
	    exifData = paramExifData;
	}
	
	public void setMode(byte paramMode)
	{
	    mode = paramMode;
	}
	
	public void setStatus(FocusState paramFocusState)
	{
	    status = paramFocusState;
	}
	
	public void setInfo(ExposureInfo paramExposureInfo)
	{
	    info = paramExposureInfo;
	}

	/**
	 * The kind predicates compare the whole byte, so at most one of them is true at a time, and
	 * values such as 0 or 4 match none.
	 */
	public boolean isKindSix()
	{
		return kind == 6;
	}
	
	public void setKind(byte paramKind)
	{
	    kind = paramKind;
	}
	    
	public boolean isKindOne()
	{
		return kind == 1;
	}
	
	public boolean isKindThree()
	{
		return kind == 3;
	}
	
	public boolean isKindFive()
	{
		return kind == 5;
	}
	
	public boolean isKindSeven()
	{
		return kind == 7;
	}
	
	public boolean isKindTwo()
	{
		return kind == 2;
	}

	@Override
	protected void finalize() throws Throwable {
        try {			
            super.finalize();
        } finally {
            this.preview = null;
            this.lensInfo = null;
            this.imageMetadata = null;
            this.shotFlags = null;
            this.exifData = null;
        }
    }
	
	public boolean isKindEight()
	{
		return kind == 8;
	}

	public boolean isKindNine()
	{
		return kind == 9;
	}
}
