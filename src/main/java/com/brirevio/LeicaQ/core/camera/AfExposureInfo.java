/*
 * Adds afFlags to ExtendedExposureInfo, where isSpecialA tests bit 0 and isSpecialB tests bit 2.
 */
package com.brirevio.LeicaQ.core.camera;

public class AfExposureInfo extends ExtendedExposureInfo {

  public byte afFlags;
  
  public boolean isSpecialA() {
    return (this.afFlags & 0x01) == 1;
  }

  public boolean isSpecialB() {
    return (this.afFlags & 0x04) == 4;
  }

  public AfExposureInfo(FrameParser context) { super(context); }

}
