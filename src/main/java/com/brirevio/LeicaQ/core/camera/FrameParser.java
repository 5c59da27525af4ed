/*
 * Fetches one live view frame over HTTP, reads its header and the blocks its bit mask names,
 * decodes the embedded JPEG and hands all of it to one ImageProcessor, which builds the
 * CaptureState. readFrame fetches the frame and turns an unreadable one into null, while parse
 * does the reading. The block readers nest: readExtended, readAf, readAdvanced and readFocus each
 * first call the reader one level down. A nested block's bytes are therefore its parent's fields
 * followed by its own.
 */
package com.brirevio.LeicaQ.core.camera;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.brirevio.LeicaQ.model.CaptureState;
import com.brirevio.LeicaQ.model.ImageProcessor;

/**
 * Reads the live view frames of the camera (cam.cgi?mode=getlvframe) into Frame and its blocks,
 * and builds from them the CaptureState the live view draws.
 *
 * Frame layout, big-endian: short type; short blocks (bit 0 status, 1 exposure, 2 shot,
 * 3 extExposure, 4 afInfo, 5 advanced, 6 thumbnail, 7 focus); the capture part (byte flags, byte
 * drive mode, byte drive active, short drive remaining); then each present block in bit order,
 * its fields in the order the block classes declare them (see the read methods). The shot block
 * gives offset and length of the JPEG picture inside the frame.
 */
public class FrameParser extends CameraConnection {

  /**
   * Shared by every frame this parser reads, so all CaptureStates built here refer to the same
   * processor.
   */
  private final ImageProcessor processor = new ImageProcessor();

  public FrameParser(String url) {
    super(url);
  }

  /**
   * Fetches one frame; null when the camera sent none or it cannot be read.
   */
  public CaptureState readFrame() {
    byte[] data = StaticHttpCommand.fetchBytes(baseUrl + "/cam.cgi?mode=getlvframe");
    if (data == null) {
      return null;
    }
    try {
      return parse(data);
    } catch (IOException e) {
      return null;
    }
  }

  CaptureState parse(byte[] data) throws IOException {
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
    Frame frame = new Frame(this);
    frame.type = in.readShort();
    int blocks = in.readShort();
    // Masking keeps the flag byte in 0..255: 0x90 becomes 144 rather than -112.
    int flags = in.readByte() & 0xFF;
    CaptureState.DriveInfo drive = new CaptureState.DriveInfo();
    drive.mode = in.readByte();
    drive.active = in.readByte() != 0;
    drive.remaining = in.readShort();
    // Blocks must be read strictly in bit order, because the stream is sequential and a block read
    // out of turn shifts every field after it.
    if ((blocks & 0x01) != 0) {
      frame.status = readStatus(in);
    }
    if ((blocks & 0x02) != 0) {
      frame.exposure = new ExposureInfo(this);
      readExposure(in, frame.exposure);
    }
    if ((blocks & 0x04) != 0) {
      frame.shot = readShot(in);
    }
    if ((blocks & 0x08) != 0) {
      frame.extExposure = new ExtendedExposureInfo(this);
      readExtended(in, frame.extExposure);
    }
    if ((blocks & 0x10) != 0) {
      frame.afInfo = new AfExposureInfo(this);
      readAf(in, frame.afInfo);
    }
    if ((blocks & 0x20) != 0) {
      frame.advanced = new AdvancedInfo(this);
      readAdvanced(in, frame.advanced);
    }
    if ((blocks & 0x40) != 0) {
      frame.thumbnail = new ThumbnailInfo(this);
      // A thumbnail block uses the advanced layout and is followed by a shot block of its own.
      readAdvanced(in, frame.thumbnail);
      frame.thumbnail.thumbnailShot = readShot(in);
    }
    if ((blocks & 0x80) != 0) {
      frame.focus = readFocus(in);
    }

    Bitmap bitmap = null;
    // Decodes only when the JPEG lies inside the data: with 5000 bytes, offset 200 and length 4800
    // reach exactly 5000 and decode, but length 4801 leaves bitmap null.
    if (frame.shot != null && frame.shot.length > 0 && frame.shot.offset + frame.shot.length <= data.length) {
      bitmap = BitmapFactory.decodeByteArray(data, frame.shot.offset, frame.shot.length);
    }
    // The bitmap may be null here, and createPreviewImage still receives it along with the current
    // time.
    CaptureState state = new CaptureState(processor, processor.createPreviewImage(bitmap, System.currentTimeMillis()),
        processor.createAdjuster(frame), processor.createImageMetadata(frame), processor.createShotFlags(frame),
        processor.createExifData(frame));
    state.setStatus(processor.createFocusState(frame));
    state.setInfo(processor.createExposureInfo(frame));
    state.setMode(processor.getOrientation(frame));
    state.setKind(processor.getColorMode(frame));
    // The raw header values go onto the state unchanged; burstInfo is the same ShotInfo that
    // located the JPEG, and it is null when the frame has no shot block.
    state.captureFlags = flags;
    state.driveInfo = drive;
    state.burstInfo = frame.shot;
    return state;
  }

  private StatusInfo readStatus(DataInputStream in) throws IOException {
    StatusInfo s = new StatusInfo(this);
    s.width = in.readShort();
    s.flagBits = in.readByte();
    s.brightness = in.readByte();
    s.contrast = in.readByte();
    s.saturation = in.readByte();
    s.sharpness = in.readByte();
    s.noise = in.readByte();
    s.mode = in.readByte();
    s.whiteBalance = in.readByte();
    s.version = in.readShort();
    s.quality = in.readByte();
    s.flash = in.readByte();
    s.exposureComp = in.readByte();
    s.iso = in.readByte();
    s.aperture = in.readByte();
    return s;
  }

  private ShotInfo readShot(DataInputStream in) throws IOException {
    ShotInfo s = new ShotInfo(this);
    s.frameWidth = in.readShort();
    s.frameHeight = in.readShort();
    s.offset = in.readInt();
    s.length = in.readInt();
    s.kind = in.readShort();
    s.count = in.readInt();
    s.gain = in.readShort();
    s.pan = in.readShort();
    return s;
  }

  private Rect readRect(DataInputStream in) throws IOException {
    // The four signed shorts are left, top, right and bottom, in that order.
    return new Rect(in.readShort(), in.readShort(), in.readShort(), in.readShort());
  }

  private void readExposure(DataInputStream in, ExposureInfo e) throws IOException {
    e.status = in.readByte();
    e.version = in.readShort();
    e.mode = in.readByte();
    e.quality = in.readByte();
    e.flash = in.readByte();
    e.exposureComp = in.readByte();
    e.iso = in.readByte();
    e.aperture = in.readByte();
    e.shutter = in.readByte();
    e.sceneMode = in.readByte();
    e.flags = in.readByte();
    e.focusMode = in.readByte();
    e.mask = in.readByte();
    e.orientation = in.readByte();
    e.colorMode = in.readByte();
    e.count = in.readByte();
    // count is a signed byte, so a negative count yields no areas instead of a
    // NegativeArraySizeException; each area takes 13 bytes (1 + 8 + 4).
    e.channels = new FocusArea[Math.max(e.count, 0)];
    for (int i = 0; i < e.channels.length; i++) {
      FocusArea area = new FocusArea(this);
      area.level = in.readByte();
      area.bounds = readRect(in);
      area.index = in.readInt();
      e.channels[i] = area;
    }
  }

  private void readExtended(DataInputStream in, ExtendedExposureInfo e) throws IOException {
    readExposure(in, e);
    e.zoomLevel = in.readShort();
    e.panX = in.readShort();
    e.panY = in.readShort();
    e.tiltX = in.readShort();
    e.tiltY = in.readShort();
    e.rollX = in.readShort();
    e.rollY = in.readShort();
    e.lensMode = in.readByte();
    e.gainR = in.readShort();
    e.gainG = in.readShort();
    e.gainB = in.readShort();
    e.lensFlag = in.readByte();
    // lensFlag also sets how many raw bytes follow: a negative value reads none, and readFully
    // throws EOFException if fewer bytes remain.
    e.rawData = new byte[Math.max(e.lensFlag, 0)];
    in.readFully(e.rawData);
    e.scaleX = in.readShort();
    e.scaleY = in.readShort();
    e.rotation = in.readShort();
    e.cropX = in.readShort();
    e.cropY = in.readShort();
    e.cropW = in.readShort();
    e.cropH = in.readShort();
    e.widthPx = in.readShort();
    e.heightPx = in.readShort();
    e.offsetX = in.readShort();
    e.offsetY = in.readShort();
  }

  private void readAf(DataInputStream in, AfExposureInfo e) throws IOException {
    readExtended(in, e);
    e.afFlags = in.readByte();
  }

  private void readAdvanced(DataInputStream in, AdvancedInfo e) throws IOException {
    readAf(in, e);
    e.extraA = in.readByte();
    e.extraB = in.readByte();
    e.extra = in.readShort();
  }

  private FocusInfo readFocus(DataInputStream in) throws IOException {
    FocusInfo f = new FocusInfo(this);
    // A focus block carries the full advanced layout first, then its own focus point and tiles.
    readAdvanced(in, f);
    f.focusX = in.readShort();
    f.focusY = in.readShort();
    f.resized = in.readByte() != 0;
    // The count byte is read unsigned, allowing 0 to 255 tiles of 16 bytes each (2 + 8 + 4 + 2).
    f.tiles = new ZoneInfo[in.readByte() & 0xFF];
    for (int i = 0; i < f.tiles.length; i++) {
      ZoneInfo zone = new ZoneInfo(this);
      zone.left = in.readByte();
      zone.top = in.readByte();
      zone.bounds = readRect(in);
      zone.index = in.readInt();
      zone.mode = in.readByte();
      zone.sizeCode = in.readByte();
      f.tiles[i] = zone;
    }
    return f;
  }
}
