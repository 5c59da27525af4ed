/*
 * Extracts seven autofocus flags from the frame's focus block into nullable Booleans whose names
 * differ from the flags they hold. Every field is null when the frame has no focus block, which
 * lets callers tell "unknown" apart from false.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.core.camera.Frame;

public class ExposureInfo
{
	//Deklarationen
	 public Boolean iso;
	 public Boolean whiteBalance;
	 public Boolean metering;
	 public Boolean pendingFlag;
	 public Boolean focusMode;
	 public Boolean sceneMode;
	 public Boolean colorMode;
	 final ImageProcessor processor;
	
	public ExposureInfo(ImageProcessor paramProcessor, Frame paramFrame)
	{
	    processor = paramProcessor;
	    
	    // Only the focus block is consulted; any other block the frame carries is ignored here.
	    if (paramFrame.focus != null)
	    {
	      this.iso = paramFrame.focus.isAfActive();
	      this.whiteBalance = paramFrame.focus.isAfLocked();
	      this.metering = paramFrame.focus.isAfFailed();
	      this.pendingFlag = paramFrame.focus.isAfMoving();
	      this.focusMode = paramFrame.focus.isAfFaceDetected();
	      this.sceneMode = paramFrame.focus.isAfTracking();
	      this.colorMode = paramFrame.focus.isFocusHigh();
	    }
	    else
	    {
	      this.iso = null;
	      this.whiteBalance = null;
	      this.metering = null;
	      this.pendingFlag = null;
	      this.focusMode = null;
	      this.sceneMode = null;
	      this.colorMode = null;
	    }
	    
	}
}
