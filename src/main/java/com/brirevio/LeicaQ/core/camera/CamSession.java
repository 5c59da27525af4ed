package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamEvent;

/**
 * State polls (cam.cgi?mode=getstate) and the read of the camera's settings list
 * (cam.cgi?mode=getsettings).
 */
public class CamSession extends CameraConnection {

  public CamSession(String url) {
    super(url);
  }

  /**
   * Polls up to tries times, waiting interval ms after each poll that got no reply. The event of
   * a poll without reply is not valid.
   */
  public CamEvent getState(int tries, int interval) {
    String body = null;
    for (int i = 0; i < tries && body == null; i++) {
      if (i > 0) {
        sleep(interval);
      }
      body = StaticHttpCommand.sendCommand(baseUrl + "/cam.cgi?mode=getstate");
    }
    return new CamEvent(body);
  }

  /**
   * Polls up to tries times at once; null when the camera never answered.
   */
  public CamEvent sendKeepAlive(int tries) {
    for (int i = 0; i < tries; i++) {
      String body = StaticHttpCommand.sendCommand(baseUrl + "/cam.cgi?mode=getstate");
      if (body != null) {
        return new CamEvent(body);
      }
    }
    return null;
  }

  /**
   * The settings list of the camera, read by FileListParser; null when the camera did not answer.
   */
  public String readResponse() {
    return StaticHttpCommand.sendCommand(baseUrl + "/cam.cgi?mode=getsettings");
  }
}
