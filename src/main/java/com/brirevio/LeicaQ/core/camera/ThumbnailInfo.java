/*
 * Adds a ShotInfo, thumbnailShot, to the fields and predicates inherited from AdvancedInfo.
 */
package com.brirevio.LeicaQ.core.camera;

public class ThumbnailInfo extends AdvancedInfo {

  public ShotInfo thumbnailShot;

  public ThumbnailInfo(FrameParser context) { super(context); }
  
}
