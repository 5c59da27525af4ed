/*
 * Plain holder for a shot's frame size, offset, length, kind, count, gain and pan values.
 */
package com.brirevio.LeicaQ.core.camera;

public class ShotInfo extends FrameBase {
  
  public short frameWidth;
  public short frameHeight;
  public int   offset;
  public int   length;
  public short kind;  
  public int   count;
  public short gain;
  public short pan;

  public ShotInfo(FrameParser context) { super(context); }
  
}
