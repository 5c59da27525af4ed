/*
 * Groups the parts a parsed frame may carry, tagged by a numeric type.
 */
package com.brirevio.LeicaQ.core.camera;

public class Frame {

  public StatusInfo status;
  public ExposureInfo exposure;
  public ShotInfo shot;
  public short type;
  public ExtendedExposureInfo extExposure;
  public AfExposureInfo afInfo;
  public AdvancedInfo advanced;
  public ThumbnailInfo thumbnail;
  public FocusInfo focus;
  final FrameParser context;

  /**
   * True only when the argument's type is 1 and this frame's type is 5, 6, 8 or 10.
   */
  public boolean matches(Frame frame) {
    if (frame.type != 1)
      return false;
    if (this.type == 5 || this.type == 6 || this.type == 8 || this.type == 10)
      return true;
    return false;
  }
  
  /**
   * Moves the other frame's plain exposure into this frame's richer part, trying extExposure,
   * afInfo, advanced and focus in that order; only the first non-null one is used, and
   * frame.exposure must be non-null. For example, if this frame has type 6 and an extExposure, and
   * the other frame has type 1 and an exposure, the other frame ends with that extExposure, a null
   * exposure and type 6. Both frames then reference the same object. If no branch applies, it
   * returns false and nothing changes.
   */
  public boolean transferTo(Frame frame) {
    if (this.extExposure != null && frame.exposure != null) {
      this.extExposure.copyFrom(frame.exposure);
      frame.extExposure = this.extExposure;
      frame.exposure = null;
      frame.type = this.type;
    } else if (this.afInfo != null && frame.exposure != null) {
      this.afInfo.copyFrom(frame.exposure);
      frame.afInfo = this.afInfo;
      frame.exposure = null;
      frame.type = this.type;
    } else if (this.advanced != null && frame.exposure != null) {
      this.advanced.copyFrom(frame.exposure);
      frame.advanced = this.advanced;
      frame.exposure = null;
      frame.type = this.type;
    } else if (this.focus != null && frame.exposure != null) {
      this.focus.copyFrom(frame.exposure);
      frame.focus = this.focus;
      frame.exposure = null;
      frame.type = this.type;
    } else
      {
        return false;
      }
    return true;    
  }
  
  public Frame(FrameParser context) { this.context = context; }
  
  @Override
  protected void finalize() throws Throwable {
    try {
      super.finalize();
    } finally {
      exposure = null;
      status = null;
      shot = null;
      extExposure = null;
      afInfo = null;
      advanced = null;
      thumbnail = null;
      focus = null;  
    }
  }
  
}
