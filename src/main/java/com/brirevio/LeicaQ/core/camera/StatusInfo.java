/*
 * Holds a status snapshot as signed bytes and shorts, and exposes eight predicates that cover each
 * bit of flagBits.
 */
package com.brirevio.LeicaQ.core.camera;

public class StatusInfo extends FrameBase {
  
  public short width;
  public byte flagBits;
  public byte brightness;
  public byte contrast;
  public byte saturation;
  public byte sharpness;
  public byte noise;
  public byte mode;
  public byte whiteBalance;
  public short version;
  public byte quality;
  public byte flash;
  public byte exposureComp;
  public byte iso;
  public byte aperture;

  /**
   * Each predicate tests one bit of flagBits, from bit 0 (isLocked) to bit 7 (isMirrored).
   */
  public boolean isLocked() {
    return (this.flagBits & 0x01) == 1;
  }

  public boolean isManual() {
    return (this.flagBits & 0x02) == 2;
  }

  public boolean isBusy() {
    return (this.flagBits & 0x04) == 4;
  }

  public boolean isTimelapse() {
    return (this.flagBits & 0x08) == 8;
  }

  public boolean isGeoTagged() {
    return (this.flagBits & 0x10) == 16;
  }

  public boolean isStabilized() {
    return ((this.flagBits & 0x20) == 32);
  }

  public boolean isSilent() {
    return ((this.flagBits & 0x40) == 64);
  }

  /**
   * Bit 7 is tested through sign extension: with that bit set, flagBits widens to a negative int
   * whose masked value is exactly -128.
   */
  public boolean isMirrored() {
    return ((this.flagBits & 0xFFFFFF80) == -128);
  }

  public StatusInfo(FrameParser context) { super(context); }

}
