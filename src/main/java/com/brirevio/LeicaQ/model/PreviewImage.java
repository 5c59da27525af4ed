/*
 * Pairs a preview bitmap with its timestamp and owning processor; finalization drops the bitmap
 * reference after the superclass finalizer runs.
 */
package com.brirevio.LeicaQ.model;

import android.graphics.Bitmap;

public class PreviewImage
{
	public Bitmap bitmap;
	public long timestamp;
	final ImageProcessor processor;
	
	public PreviewImage(ImageProcessor paramProcessor, Bitmap paramBitmap, long paramTimestamp)
	{
		processor = paramProcessor;
	    bitmap = paramBitmap;
	    timestamp = paramTimestamp;
	}

	@Override
	protected void finalize() throws Throwable 
	{	
        try {
            super.finalize();
        } finally {
        	bitmap = null;
        }  
    }
}
