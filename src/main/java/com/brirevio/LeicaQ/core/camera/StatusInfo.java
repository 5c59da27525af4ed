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

  /**
   * Each isOptionN tests bit N-1 of flagBits.
   */
  public boolean isOption1() {
    return (this.flagBits & 0x01) == 1;
  }

  public boolean isOption2() {
    return (this.flagBits & 0x02) == 2;
  }

  public boolean isOption3() {
    return (this.flagBits & 0x04) == 4;
  }

  public boolean isOption4() {
    return (this.flagBits & 0x08) == 8;
  }

  public boolean isOption5() {
    return (this.flagBits & 0x10) == 16;
  }

  public boolean isOption6() {
    return ((this.flagBits & 0x20) == 32);
  }

  public boolean isOption7() {
    return ((this.flagBits & 0x40) == 64);
  }

  /**
   * The byte is sign-extended, so a set bit 7 shows as -128 after masking.
   */
  public boolean isOption8() {
    return ((this.flagBits & 0xFFFFFF80) == -128);
  }

  public StatusInfo(FrameParser context) { super(context); }

}
