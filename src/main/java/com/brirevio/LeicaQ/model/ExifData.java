/*
 * Copies a block of exposure-range values out of one of four camera info records into a read-only
 * holder. Each constructor first zeroes every field, then copies the first lensFlag raw bytes as
 * unsigned ints and the same group of eight short fields. Only the FocusInfo constructor also
 * fills the four min/max fields, which otherwise stay 0. The getters return the stored fields
 * under their own names, and getCap and getCurveMode return 0 because offset and count are never
 * assigned anything else.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.core.camera.AdvancedInfo;
import com.brirevio.LeicaQ.core.camera.AfExposureInfo;
import com.brirevio.LeicaQ.core.camera.ExtendedExposureInfo;
import com.brirevio.LeicaQ.core.camera.FocusInfo;

public class ExifData
{
	 /**
	  * One entry per raw byte, each in the range 0 to 255.
	  */
	 private int[] values;
	 /**
	  * True when bit 1 of the source flags is clear; exposed through isAuto.
	  */
	 private boolean flag;
	 private int count;
	 private short width;
	 private short height;
	 private short orientation;
	 private short rotation;
	 private short xResolution;
	 private short yResolution;
	 private int offset;
	 private short tileWidth;
	 private short tileHeight;
	 private short stripCount;
	 private short stripOffset;
	 private short compression;
	 private short samples;
	 final ImageProcessor owner;
	
	/**
	 * Precondition: rawData must hold at least lensFlag bytes, otherwise the copy loop throws
	 * ArrayIndexOutOfBoundsException. A lensFlag of 0 gives an empty array, and a negative one
	 * makes the allocation throw NegativeArraySizeException.
	 */
	public ExifData(ImageProcessor paramProcessor, ExtendedExposureInfo paramExtendedExposureInfo)
	{
	    this.values = null;
	    this.flag = false;
	    this.count = 0;
	    this.width = 0;
	    this.height = 0;
	    this.orientation = 0;
	    this.rotation = 0;
	    this.xResolution = 0;
	    this.yResolution = 0;
	    this.offset = 0;
	    this.tileWidth = 0;
	    this.tileHeight = 0;
	    this.stripCount = 0;
	    this.stripOffset = 0;
	    this.compression = 0;
	    this.samples = 0;
	    this.owner = paramProcessor;
	    // The 0xFF mask turns signed bytes into unsigned values; for example, byte -1 is stored as
	    // 255 rather than -1.
	    this.values = new int[paramExtendedExposureInfo.lensFlag];
	    for (int i = 0; i < paramExtendedExposureInfo.lensFlag; i++) {
	      values[i] = (paramExtendedExposureInfo.rawData[i] & 0xFF);
	      }
	    // Flags 0x06 has bit 1 set, so flag becomes false; flags 0x05 has it clear and gives true.
	    this.flag = ((paramExtendedExposureInfo.flags & 0x2) != 2);
	    this.width = paramExtendedExposureInfo.cropW;
	    this.height = paramExtendedExposureInfo.cropH;
	    this.orientation = paramExtendedExposureInfo.cropX;
	    this.rotation = paramExtendedExposureInfo.widthPx;
	    this.tileWidth = paramExtendedExposureInfo.rotation;
	    this.tileHeight = paramExtendedExposureInfo.zoomLevel;
	    this.stripCount = paramExtendedExposureInfo.scaleX;
	    this.stripOffset = paramExtendedExposureInfo.offsetX;
	}
	
	/**
	 * Same mapping as the ExtendedExposureInfo constructor; the min/max fields remain 0.
	 */
	public ExifData(ImageProcessor paramProcessor, AfExposureInfo paramAfExposureInfo)
	{
		this.values = null;
	    this.flag = false;
	    this.count = 0;
	    this.width = 0;
	    this.height = 0;
	    this.orientation = 0;
	    this.rotation = 0;
	    this.xResolution = 0;
	    this.yResolution = 0;
	    this.offset = 0;
	    this.tileWidth = 0;
	    this.tileHeight = 0;
	    this.stripCount = 0;
	    this.stripOffset = 0;
	    this.compression = 0;
	    this.samples = 0;
	    this.owner = paramProcessor;
	    this.values = new int[paramAfExposureInfo.lensFlag];
	    for (int i = 0; i < paramAfExposureInfo.lensFlag; i++) {
	      values[i] = (paramAfExposureInfo.rawData[i] & 0xFF);
	    }
	    this.flag = ((paramAfExposureInfo.flags & 0x2) != 2);
	    this.width = paramAfExposureInfo.cropW;
	    this.height = paramAfExposureInfo.cropH;
	    this.orientation = paramAfExposureInfo.cropX;
	    this.rotation = paramAfExposureInfo.widthPx;
	    this.tileWidth = paramAfExposureInfo.rotation;
	    this.tileHeight = paramAfExposureInfo.zoomLevel;
	    this.stripCount = paramAfExposureInfo.scaleX;
	    this.stripOffset = paramAfExposureInfo.offsetX;
	}
	
	/**
	 * Same mapping again, for AdvancedInfo; the min/max fields remain 0 here too.
	 */
	public ExifData(ImageProcessor paramProcessor, AdvancedInfo paramAdvancedInfo)
	{
		this.values = null;
	    this.flag = false;
	    this.count = 0;
	    this.width = 0;
	    this.height = 0;
	    this.orientation = 0;
	    this.rotation = 0;
	    this.xResolution = 0;
	    this.yResolution = 0;
	    this.offset = 0;
	    this.tileWidth = 0;
	    this.tileHeight = 0;
	    this.stripCount = 0;
	    this.stripOffset = 0;
	    this.compression = 0;
	    this.samples = 0;
	    this.owner = paramProcessor;
	    this.values = new int[paramAdvancedInfo.lensFlag];
	    for (int i = 0; i < paramAdvancedInfo.lensFlag; i++) {
	      values[i] = (paramAdvancedInfo.rawData[i] & 0xFF);
	    }
	    this.flag = ((paramAdvancedInfo.flags & 0x2) != 2);
	    this.width = paramAdvancedInfo.cropW;
	    this.height = paramAdvancedInfo.cropH;
	    this.orientation = paramAdvancedInfo.cropX;
	    this.rotation = paramAdvancedInfo.widthPx;
	    this.tileWidth = paramAdvancedInfo.rotation;
	    this.tileHeight = paramAdvancedInfo.zoomLevel;
	    this.stripCount = paramAdvancedInfo.scaleX;
	    this.stripOffset = paramAdvancedInfo.offsetX;
	}

	/**
	 * This constructor alone also sets xResolution, yResolution, compression and samples. As a
	 * result, getApertureMin, getApertureMax, getShutterSpeedMin and getShutterSpeedMax can be
	 * non-zero only for objects built from FocusInfo.
	 */
	public ExifData(ImageProcessor paramProcessor, FocusInfo paramFocusInfo)
	{
	    this.values = null;
	    this.flag = false;
	    this.count = 0;
	    this.width = 0;
	    this.height = 0;
	    this.orientation = 0;
	    this.rotation = 0;
	    this.xResolution = 0;
	    this.yResolution = 0;
	    this.offset = 0;
	    this.tileWidth = 0;
	    this.tileHeight = 0;
	    this.stripCount = 0;
	    this.stripOffset = 0;
	    this.compression = 0;
	    this.samples = 0;
	    this.owner = paramProcessor;
	    this.values = new int[paramFocusInfo.lensFlag];
	    for (int i = 0; i < paramFocusInfo.lensFlag; i++) {
	      values[i] = (paramFocusInfo.rawData[i] & 0xFF);
	    }
	    this.flag = ((paramFocusInfo.flags & 0x2) != 2);
	    this.width = paramFocusInfo.cropW; 
	    this.height = paramFocusInfo.cropH; 
	    this.orientation = paramFocusInfo.cropX; 
	    this.rotation = paramFocusInfo.widthPx; 
	    this.tileWidth = paramFocusInfo.rotation;  
	    this.tileHeight = paramFocusInfo.zoomLevel; 
	    this.stripCount = paramFocusInfo.scaleX; 
	    this.stripOffset = paramFocusInfo.offsetX; 
	    this.xResolution = paramFocusInfo.cropY;
	    this.yResolution = paramFocusInfo.heightPx;
	    this.compression = paramFocusInfo.scaleY;
	    this.samples = paramFocusInfo.offsetY; 
	}

	/**
	 * Returns the internal array itself, so changes made by the caller are seen by every later
	 * reader; after finalization it is null.
	 */
	public int[] getValues()
	{
		return values;
	}

	public boolean isAuto()
	{
		return flag;
	}
	
	/**
	 * Returns width, which every constructor fills from cropW; getApertureSub likewise returns
	 * height from cropH.
	 */
	public short getApertureMain()
	{
		return width;
	}
	
	public short getApertureSub()
	{
		return height;
	}

	@Override
	protected void finalize() throws Throwable {
        try {
            super.finalize();
        } finally {
            values = null;
        }
    }

	/**
	 * Returns tileWidth, filled from the source's rotation field; getShutterSpeedIndex likewise
	 * returns tileHeight, taken from zoomLevel.
	 */
	public short getApertureIndex() 
	{
		return tileWidth;
	}

	public short getShutterSpeedIndex() 
	{
		return tileHeight;
	}

	/**
	 * getShutterSub returns rotation, copied from widthPx, and getShutterMain returns orientation,
	 * copied from cropX.
	 */
	public short getShutterSub() 
	{
		return rotation;
	}
	
	public short getShutterMain() 
	{
		return orientation;
	}

	/**
	 * The lower limit comes from the source's offsetX and the upper limit from its scaleX.
	 */
	public short getLowerLimit() 
	{
		return stripOffset;
	}

	public short getUpperLimit() 
	{
		return stripCount;
	}

	public short getApertureMin()
	{
		return xResolution;
	}

	public short getApertureMax()
	{
		return yResolution;
	}

	public short getShutterSpeedMin()
	{
		return compression;
	}

	public short getShutterSpeedMax()
	{
		return samples;
	}

	public short getCap()
	{
		return (short) offset;
	}

	public short getCurveMode()
	{
		return (short) count;
	}
}
