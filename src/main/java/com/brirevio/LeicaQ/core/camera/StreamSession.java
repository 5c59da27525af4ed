package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamResponse;

/**
 * Shutter and movie recording commands of the live view.
 */
public class StreamSession extends CameraConnection {

  public StreamSession(String url) {
    super(url);
  }

  public CamResponse capture() {
    return send("mode=camcmd&value=capture");
  }

  public CamResponse cancelCapture() {
    return send("mode=camcmd&value=capture_cancel");
  }

  /** x and y are in the live view picture's pixels. */
  public CamResponse touchCapture(int x, int y) {
    return send("mode=camctrl&type=touchcapt&value=" + x + "/" + y);
  }

  public CamResponse cancelTouchCapture() {
    return send("mode=camctrl&type=touchcapt&value=cancel");
  }

  /** Starts a movie recording. */
  public CamResponse fetchFirstInfo() {
    return send("mode=camcmd&value=video_recstart");
  }

  /** Stops the movie recording. */
  public CamResponse fetchSecondInfo() {
    return send("mode=camcmd&value=video_recstop");
  }
}
