/*
 * Holds one focus area's level, bounds and index, tied to the FrameParser that owns it.
 */
package com.brirevio.LeicaQ.core.camera;

import android.graphics.Rect;

public class FocusArea {
  byte level;
  Rect bounds;
  int index;
  
  final FrameParser context;
  
  public FocusArea(FrameParser context) {
    this.context = context;
    // Starts as an empty Rect, so getBounds returns a non-null value until setBounds is given
    // null; setBounds stores the reference it receives.
    bounds = new Rect();
  }
  
  public Rect getBounds() {
    return bounds;
  }
  
  public void setLevel(byte level) {
    this.level = level;
  }

  public void setBounds(Rect bounds) {
    this.bounds = bounds;
  }
  
  public int getIndex() {
    return index;
  }
  
  public byte getLevel() {
    return level;
  }
    
}
