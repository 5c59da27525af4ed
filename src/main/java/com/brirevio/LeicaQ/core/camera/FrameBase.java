/*
 * Supplies the shared index and FrameParser link for every frame part class.
 */
package com.brirevio.LeicaQ.core.camera;

public class FrameBase {
  public short index;
  final FrameParser context;
  
  public FrameBase(FrameParser context) { this.context = context; }
}
