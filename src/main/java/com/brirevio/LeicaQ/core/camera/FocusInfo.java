/*
 * Adds a focus point and ZoneInfo tiles to AdvancedInfo, and reads focusMode bits 0 to 5 and bit 7
 * through the isAf predicates and isFocusHigh.
 */
package com.brirevio.LeicaQ.core.camera;

public class FocusInfo extends AdvancedInfo {
  
  public short focusX;
  public short focusY;
  public ZoneInfo[] tiles;
  
  public boolean resized = false;

  public boolean isAfActive() {
    return (this.focusMode & 0x01) == 1;
  }

  public boolean isAfLocked() {
    return (this.focusMode & 0x02) == 2;
  }

  public boolean isAfFailed() {
    return (this.focusMode & 0x04) == 4;
  }

  public boolean isAfMoving() {
    return (this.focusMode & 0x08) == 8;
  }

  public boolean isAfFaceDetected() {
    return (this.focusMode & 0x10) == 16;
  }

  public boolean isAfTracking() {
    return (this.focusMode & 0x20) == 32;
  }

  /**
   * Tests bit 7: focusMode is a signed byte, so when that bit is set it widens to a negative value
   * whose masked result is -128.
   */
  public boolean isFocusHigh() {
    return ((this.focusMode & 0xFFFFFF80) == -128);
  }

  public FocusInfo(FrameParser context) { super(context); }

}
