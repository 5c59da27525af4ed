/*
 * Extends AfExposureInfo with two extra bytes and a short, and adds one predicate per bit of
 * status. isLocked tests bit 0, isBusy bit 1, isFlag4 bit 2, isFlag8 bit 3, isFlag10 bit 4,
 * isFlag20 bit 5, isFlag40 bit 6 and isFlagHigh bit 7. The overridden predicates give the same
 * results as the inherited ones.
 */
package com.brirevio.LeicaQ.core.camera;

public class AdvancedInfo extends AfExposureInfo {

  public byte extraA;
  public byte extraB;
  public short extra;
  
  @Override
  public boolean isLocked() {
    return (this.status & 0x1) == 1;
  }
  
  @Override
  public boolean isBusy() {
    return (this.status & 0x2) == 2;
  }
  
  @Override
  public boolean isManual() {
    return sceneMode == 7;
  }

  @Override
  public boolean isSpecialA() {
    return (this.afFlags & 0x01) == 1;
  }

  @Override
  public boolean isSpecialB() {
    return (this.afFlags & 0x04) == 4;
  }
  
  public boolean isFlag8() {
    return (this.status & 0x8) == 8;    
  }

  public boolean isFlag10() {
    return (this.status & 0x10) == 16;    
  }

  public boolean isFlag20() {
    return (this.status & 0x20) == 32;    
  }

  public boolean isFlag4() {
    return (this.status & 0x4) == 4;    
  }

  public boolean isFlag40() {
    return (this.status & 0x40) == 64;    
  }

  /**
   * status is a signed byte, so bit 7 set sign-extends to 0xFFFFFF80 when widened: (byte)0x80
   * becomes -128, the mask keeps -128 and the method returns true, while bits 0 to 6 alone leave
   * 0.
   */
  public boolean isFlagHigh() {
    return (this.status & 0xFFFFFF80) == -128;    
  }

  public AdvancedInfo(FrameParser context) { super(context); }
  
}
