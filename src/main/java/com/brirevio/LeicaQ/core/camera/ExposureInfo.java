/*
 * Holds the basic exposure fields of one frame part as signed bytes and shorts, plus a FocusArea
 * array. Byte values above 127 read back as negative numbers. copyFrom lets one instance take on
 * another's values, and Frame.transferTo uses it to move a plain exposure into a richer subclass.
 * isLocked reads status bit 0 and isBusy reads bit 1.
 */
package com.brirevio.LeicaQ.core.camera;

public class ExposureInfo extends FrameBase {
  
  public byte status;
  public FocusArea[] channels;
  public byte count;
  public short version;
  public byte mode;
  public byte quality;
  public byte flash;
  public byte exposureComp;
  public byte iso;
  public byte aperture;
  public byte shutter;
  public byte sceneMode;
  public byte flags;
  public byte focusMode;
  public byte mask;
  public byte orientation;
  public byte colorMode;

  /**
   * The channels array is shared by reference, not copied; index and context are left as they are.
   */
  public void copyFrom(ExposureInfo frame) {
    this.version = frame.version;
    this.mode = frame.mode;
    this.quality = frame.quality;
    this.flash = frame.flash;
    this.exposureComp = frame.exposureComp;
    this.iso = frame.iso;
    this.aperture = frame.aperture;
    this.shutter = frame.shutter;
    this.sceneMode = frame.sceneMode;
    this.flags = frame.flags;
    this.status = frame.status;
    this.focusMode = frame.focusMode;
    this.mask = frame.mask;
    this.channels = frame.channels;
    this.count = frame.count;
    this.orientation = frame.orientation;
    this.colorMode = frame.colorMode;
  }

  public boolean isLocked() {
    return (this.status & 0x1) == 1;
  }

  public boolean isBusy() {
    return (this.status & 0x2) == 2;
  }

  /**
   * True only when sceneMode is exactly 7; AdvancedInfo overrides this with the same test.
   */
  public boolean isManual() {
    return sceneMode == 7;
  }

  public ExposureInfo(FrameParser context) { super(context); }
  
}
