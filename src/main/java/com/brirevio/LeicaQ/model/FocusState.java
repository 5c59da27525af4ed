/*
 * Builds focus and exposure-lock state from whichever info block a frame carries, taking the first
 * non-null one in the order exposure, extExposure, afInfo, advanced, thumbnail, focus. The first
 * three block kinds supply only the locked and busy bits. Advanced, thumbnail and focus also
 * supply four flag bits, a level byte and a mode, and only focus supplies frameCount and active.
 * Fields a block cannot supply are left false or null; null on the boxed fields means the value is
 * unknown.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.core.camera.Frame;

public class FocusState
{
	//Deklarationen
	 public short frameCount;
	 public byte mode;
	 public boolean flashFired;
	 public boolean autoFocus;
	 public boolean redEye;
	 public boolean stabilized;
	 public boolean enabled;
	 public Boolean locked;
	 public Boolean exposureLocked;
	 public Byte level;
	 public Boolean tracking;
	 public Boolean active;
	 final ImageProcessor processor;
	
	public FocusState(ImageProcessor paramProcessor, Frame paramFrame)
	{
	    // These defaults survive unless a branch overrides them: frameCount stays 0 unless the
	    // focus branch runs, and mode stays 15 unless the advanced, thumbnail or focus branch
	    // replaces it.
	    processor = paramProcessor;
	    this.frameCount = 0;
	    this.mode = 15;
	    if (paramFrame.exposure != null)
	    {
	      this.flashFired = paramFrame.exposure.isLocked();
	      this.autoFocus = paramFrame.exposure.isBusy();
	      this.redEye = false;
	      this.stabilized = false;
	      // Only a frame whose first block is exposure sets enabled; every other branch leaves it
	      // false.
	      this.enabled = true;
	      this.locked = null;
	      this.exposureLocked = null;
	      this.level = null;
	      this.tracking = null;
	      this.active = false;
	    }
	    else if (paramFrame.extExposure != null)
	    {
	      this.flashFired = paramFrame.extExposure.isLocked();
	      this.autoFocus = paramFrame.extExposure.isBusy();
	      this.redEye = false;
	      this.stabilized = false;
	      this.enabled = false;
	      this.locked = null;
	      this.exposureLocked = null;
	      this.level = null;
	      this.tracking = null;
	      this.active = false;
	    }
	    else if (paramFrame.afInfo != null)
	    {
	      this.flashFired = paramFrame.afInfo.isLocked();
	      this.autoFocus = paramFrame.afInfo.isBusy();
	      this.redEye = false;
	      this.stabilized = false;
	      this.enabled = false;
	      this.locked = null;
	      this.exposureLocked = null;
	      this.level = null;
	      this.tracking = null;
	      this.active = false;
	    }
	    else if (paramFrame.advanced != null)
	    {
	      this.flashFired = paramFrame.advanced.isLocked();
	      this.autoFocus = paramFrame.advanced.isBusy();
	      this.redEye = paramFrame.advanced.isFlag8();
	      this.stabilized = paramFrame.advanced.isFlag10();
	      this.enabled = false;
	      this.locked = paramFrame.advanced.isFlag20();
	      this.exposureLocked = paramFrame.advanced.isFlag4();
	      // Byte.valueOf boxes the raw byte, so level is non-null only in the advanced, thumbnail
	      // and focus branches.
	      this.level = Byte.valueOf(paramFrame.advanced.extraA);
	      this.mode = paramFrame.advanced.extraB;
	      this.tracking = paramFrame.advanced.isFlag40();
	      this.active = false;
	    }
	    else if (paramFrame.thumbnail != null)
	    {
	      this.flashFired = paramFrame.thumbnail.isLocked();
	      this.autoFocus = paramFrame.thumbnail.isBusy();
	      this.redEye = paramFrame.thumbnail.isFlag8();
	      this.stabilized = paramFrame.thumbnail.isFlag10();
	      this.enabled = false;
	      this.locked = paramFrame.thumbnail.isFlag20();
	      this.exposureLocked = paramFrame.thumbnail.isFlag4();
	      this.level = Byte.valueOf(paramFrame.thumbnail.extraA);
	      this.mode = paramFrame.thumbnail.extraB;
	      this.tracking = paramFrame.thumbnail.isFlag40();
	      this.active = false;
	    }
	    else if (paramFrame.focus != null)
	    {
	      this.flashFired = paramFrame.focus.isLocked();
	      this.autoFocus = paramFrame.focus.isBusy();
	      this.redEye = paramFrame.focus.isFlag8();
	      this.stabilized = paramFrame.focus.isFlag10();
	      this.enabled = false;
	      this.locked = paramFrame.focus.isFlag20();
	      this.exposureLocked = paramFrame.focus.isFlag4();
	      this.level = Byte.valueOf(paramFrame.focus.extraA);
	      this.mode = paramFrame.focus.extraB;
	      this.tracking = paramFrame.focus.isFlag40();
	      // frameCount and active come only from the focus block. A frame carrying both an
	      // advanced and a focus block therefore takes the advanced branch and keeps frameCount 0
	      // and active false.
	      this.frameCount = paramFrame.focus.focusX;
	      this.active = paramFrame.focus.isFlagHigh();
	    }
	    else
	    {
	      // With no known block, every primitive flag is false, the boxed values are null and mode
	      // keeps its default of 15.
	      this.flashFired = false;
	      this.autoFocus = false;
	      this.redEye = false;
	      this.stabilized = false;
	      this.enabled = false;
	      this.locked = null;
	      this.exposureLocked = null;
	      this.level = null;
	      this.tracking = null;
	      this.active = false;
	    }
	}
}
