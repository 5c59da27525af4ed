/*
 * Holds an x and y offset pair tied to the image processor that created it.
 */
package com.brirevio.LeicaQ.model;

public class Offsets
{
	 public int offsetX;
	 public int offsetY;
	 final ImageProcessor processor;
	
	public Offsets(ImageProcessor paramImageProcessor)
	{
		processor = paramImageProcessor;
	}
}
