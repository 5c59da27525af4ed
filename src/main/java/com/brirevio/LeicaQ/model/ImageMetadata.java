/*
 * Copies seven image setting values plus two gain values from the first info block present in a
 * frame, checking status, exposure, extExposure, afInfo, advanced and focus in that order. Status
 * and exposure blocks carry no gains, so extraHigh and extraLow are 0 for them. A frame with none
 * of these blocks yields all zeros. After the copy, six of the values are shifted back into range
 * when they come out below -1, and extraLow is cleared when it lies outside -1 to 254.
 */
package com.brirevio.LeicaQ.model;

import com.brirevio.LeicaQ.core.camera.Frame;

public class ImageMetadata
{
	// Deklarationen
	 public short aperture;
	 public short brightness;
	 public short contrast;
	 public short saturation;
	 public short sharpness;
	 public short hue;
	 public short gamma;
	 public short extraHigh;
	 public short extraLow;
	 final ImageProcessor processor;
	
	public ImageMetadata(ImageProcessor paramProcessor, Frame paramFrame)
	{
		processor = paramProcessor;	    
		
		//Metadaten laden wenn vorhanden
	    if (paramFrame.status != null)
	    {
	    // The field names do not match the block fields they read: aperture takes version,
	    // brightness takes mode, and so on down to gamma, which takes the block's aperture.
	    this.aperture = paramFrame.status.version;
	    this.brightness = paramFrame.status.mode;
	    this.contrast = paramFrame.status.quality;
	    this.saturation = paramFrame.status.flash;
	    this.sharpness = paramFrame.status.exposureComp;
	    this.hue = paramFrame.status.iso;
	    this.gamma = paramFrame.status.aperture;
	    this.extraHigh = 0;
	    this.extraLow = 0;
	    } 
	    else if (paramFrame.exposure != null)
	    {
	    this.aperture = paramFrame.exposure.version;
	    this.brightness = paramFrame.exposure.mode;
	    this.contrast = paramFrame.exposure.quality;
	    this.saturation = paramFrame.exposure.flash;
	    this.sharpness = paramFrame.exposure.exposureComp;
	    this.hue = paramFrame.exposure.iso;
	    this.gamma = paramFrame.exposure.aperture;
	    this.extraHigh = 0;
	    this.extraLow = 0;
	    } 
	    else if (paramFrame.extExposure != null)
	    {
	    this.aperture = paramFrame.extExposure.version;
	    this.brightness = paramFrame.extExposure.mode;
	    this.contrast = paramFrame.extExposure.quality;
	    this.saturation = paramFrame.extExposure.flash;
	    this.sharpness = paramFrame.extExposure.exposureComp;
	    this.hue = paramFrame.extExposure.iso;
	    this.gamma = paramFrame.extExposure.aperture;
	    // Only the blocks from extExposure onward carry gainR and gainG, which feed extraHigh and
	    // extraLow.
	    this.extraHigh = paramFrame.extExposure.gainR;
	    this.extraLow = paramFrame.extExposure.gainG;
	    } 
	    else if (paramFrame.afInfo != null)
	    {
	    this.aperture = paramFrame.afInfo.version;
	    this.brightness = paramFrame.afInfo.mode;
	    this.contrast = paramFrame.afInfo.quality;
	    this.saturation = paramFrame.afInfo.flash;
	    this.sharpness = paramFrame.afInfo.exposureComp;
	    this.hue = paramFrame.afInfo.iso;
	    this.gamma = paramFrame.afInfo.aperture;
	    this.extraHigh = paramFrame.afInfo.gainR;
	    this.extraLow = paramFrame.afInfo.gainG;
	    }
	    else if (paramFrame.advanced != null)
	    {
	    this.aperture = paramFrame.advanced.version;
	    this.brightness = paramFrame.advanced.mode;
	    this.contrast = paramFrame.advanced.quality;
	    this.saturation = paramFrame.advanced.flash;
	    this.sharpness = paramFrame.advanced.exposureComp;
	    this.hue = paramFrame.advanced.iso;
	    this.gamma = paramFrame.advanced.aperture;
	    this.extraHigh = paramFrame.advanced.gainR;
	    this.extraLow = paramFrame.advanced.gainG;
	    } 
	    else if (paramFrame.focus != null)
	    {
	    this.aperture = paramFrame.focus.version;
	    this.brightness = paramFrame.focus.mode;
	    this.contrast = paramFrame.focus.quality;
	    this.saturation = paramFrame.focus.flash;
	    this.sharpness = paramFrame.focus.exposureComp;
	    this.hue = paramFrame.focus.iso;
	    this.gamma = paramFrame.focus.aperture;
	    this.extraHigh = paramFrame.focus.gainR;
	    this.extraLow = paramFrame.focus.gainG;
	    }
	    else
	    {
	    this.aperture = 0;
	    this.brightness = 0;
	    this.contrast = 0;
	    this.saturation = 0;
	    this.sharpness = 0;
	    this.hue = 0;
	    this.gamma = 0;
	    this.extraHigh = 0;
	    this.extraLow = 0;
	    }
	    //Korrektur negativer Werte
	    if (this.brightness < -1) {
	      // Adds 255 to any value below -1, treating it as a wrapped byte; for example, -5 becomes
	      // 250, while -1 and 0 stay as they are. aperture and extraHigh get no such correction.
	      this.brightness = ((short)(this.brightness + 255));
	    }
	    if (this.contrast < -1) {
	      this.contrast = ((short)(this.contrast + 255));
	    }
	    if (this.saturation < -1) {
	      this.saturation = ((short)(this.saturation + 255));
	    }
	    if (this.sharpness < -1) {
	      this.sharpness = ((short)(this.sharpness + 255));
	    }
	    if (this.hue < -1) {
	      this.hue = ((short)(this.hue + 255));
	    }
	    if (this.gamma < -1) {
	      this.gamma = ((short)(this.gamma + 255));
	    }
	    // extraLow is not shifted: a value below -1, or of 255 and above, is replaced by 0, so -5
	    // becomes 0 rather than 250, and 300 also becomes 0.
	    if ((this.extraLow < -1) || (this.extraLow >= 255)) {
	      this.extraLow = 0;
	    } 
	}
}
