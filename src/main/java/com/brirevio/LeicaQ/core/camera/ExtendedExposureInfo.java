/*
 * Adds zoom, pan, tilt, roll, gain, crop, size and offset fields to ExposureInfo. copyFrom is
 * inherited and copies only the base fields, so these keep whatever values they already held.
 */
package com.brirevio.LeicaQ.core.camera;

public class ExtendedExposureInfo extends ExposureInfo {
  
  public short zoomLevel;
  public short panX;
  public short panY;
  public short tiltX;
  public short tiltY;
  public short rollX;
  public short rollY;
  public byte  lensMode;
  public short gainR;
  public short gainG;
  public short gainB;
  public byte lensFlag;
  public byte[] rawData;
  
  public short scaleX;
  public short scaleY;
  public short rotation;
  public short cropX;
  public short cropY;
  public short cropW;
  public short cropH;
  public short widthPx;
  public short heightPx;
  public short offsetX;
  public short offsetY;
  
  public ExtendedExposureInfo(FrameParser context) { super(context); }
  
}
