package com.brirevio.LeicaQ.core.camera;

import java.util.Date;

/**
 * A thumbnail as the camera sent it: the picture bytes, the recording date (null when unknown),
 * the rotation code and the size of the full file, plus the HTTP status.
 */
public class ThumbnailResult {
  public final byte[] data;
  public final Date recDate;
  public final byte rotate;
  public final long fileSize;
  public int statusCode;

  public ThumbnailResult(byte[] data, Date recDate, byte rotate, long fileSize) {
    this.data = data;
    this.recDate = recDate;
    this.rotate = rotate;
    this.fileSize = fileSize;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
