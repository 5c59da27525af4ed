/*
 * Holds one tile's left and top bytes, bounds, index, mode and size code for its FrameParser,
 * where bounds starts as an empty Rect.
 */
package com.brirevio.LeicaQ.core.camera;

import android.graphics.Rect;

public class ZoneInfo {
  byte left;
  byte top;
  Rect bounds;
  int index;
  
  final FrameParser context;
  byte mode;
  byte sizeCode;
  
  public ZoneInfo(FrameParser context) {
    this.context = context;
    bounds = new Rect();
  }
  
  public Rect getBounds() {
    return bounds;
  }
  
  public void setLeft(byte left) {
    this.left = left;
  }

  public void setBounds(Rect bounds) {
    this.bounds = bounds;
  }
  
  public byte getLeft() {
    return left;
  }
  
  public byte getTop() {
    return top;
  }
  
  /**
   * Maps sizeCode 1 to 35 and 2 to 50; 0, negative values and any code from 3 up return 0.
   */
  public int getFocalLength() {
    if (sizeCode == 0)
      return 0;
    if (sizeCode == 1)
      return 35;
    if (sizeCode == 2)
      return 50;
    return 0;
  }
  
}
