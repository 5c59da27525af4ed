/*
 * Reads eight shot flags from the first info block a frame carries, in the order status, afInfo,
 * advanced, focus. The status block supplies all eight plus the capturing and recording bits. The
 * other three supply only hdr and panorama, from their two special flags. A frame with none of
 * these blocks leaves every flag false.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.core.camera.Frame;

public class ShotFlags
{
	public boolean hdr;
	public boolean panorama;
	public boolean burst;
	public boolean timelapse;
	public boolean geoTagged;
	public boolean stabilized;
	public boolean silent;
	public boolean mirrored;
	/** Bits 0 and 1 of the status block's mode: a still capture, a movie recording. */
	public boolean capturing;
	public boolean recording;
	final ImageProcessor processor;
	
	
	public ShotFlags(ImageProcessor paramProcessor, com.brirevio.LeicaQ.core.camera.Frame paramFrame)
	{
		processor = paramProcessor;
		
	
	  if (paramFrame.status != null)
	  {
	    this.hdr = paramFrame.status.isLocked();
	    this.panorama = paramFrame.status.isManual();
	    this.burst = paramFrame.status.isBusy();
	    this.timelapse = paramFrame.status.isTimelapse();
	    this.geoTagged = paramFrame.status.isGeoTagged();
	    this.stabilized = paramFrame.status.isStabilized();
	    this.silent = paramFrame.status.isSilent();
	    this.mirrored = paramFrame.status.isMirrored();
	    // For example, mode 0x03 sets both capturing and recording; outside this branch both keep
	    // their default of false.
	    this.capturing = (paramFrame.status.mode & 0x01) != 0;
	    this.recording = (paramFrame.status.mode & 0x02) != 0;
	  }
	  else if (paramFrame.afInfo != null)
	  {
	    // A frame carrying both status and afInfo takes the status branch, so the afInfo special
	    // flags are not read.
	    this.hdr = paramFrame.afInfo.isSpecialA();
	    this.panorama = paramFrame.afInfo.isSpecialB();
	    this.burst = false;
	    this.timelapse = false;
	    this.geoTagged = false;
	    this.stabilized = false;
	    this.silent = false;
	    this.mirrored = false;
	  }
	  else if (paramFrame.advanced != null)
	  {
	    this.hdr = paramFrame.advanced.isSpecialA();
	    this.panorama = paramFrame.advanced.isSpecialB();
	    this.burst = false;
	    this.timelapse = false;
	    this.geoTagged = false;
	    this.stabilized = false;
	    this.silent = false;
	    this.mirrored = false;
	  }
	  else if (paramFrame.focus != null)
	  {
	    this.hdr = paramFrame.focus.isSpecialA();
	    this.panorama = paramFrame.focus.isSpecialB();
	    this.burst = false;
	    this.timelapse = false;
	    this.geoTagged = false;
	    this.stabilized = false;
	    this.silent = false;
	    this.mirrored = false;
	  }
	  else
	  {
	    this.hdr = false;
	    this.panorama = false;
	    this.burst = false;
	    this.timelapse = false;
	    this.geoTagged = false;
	    this.stabilized = false;
	    this.silent = false;
	    this.mirrored = false;
	  }
	   
	  
	}
}
