package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamEvent;

/**
 * Opens the app's session on the camera (cam.cgi?mode=connect); execute then waits until the
 * camera is no longer busy.
 */
public class DeviceConnector extends CameraConnection {

  public DeviceConnector(String url) {
    super(url);
  }

  public DeviceConnector connect() {
    StaticHttpCommand.sendCommand(baseUrl + "/cam.cgi?mode=connect");
    return this;
  }

  /**
   * Polls the state up to retryCount times, one second apart, while the camera is busy or silent.
   * Returns the last state read.
   */
  public CamEvent execute() {
    CamEvent event = null;
    for (int i = 0; i < retryCount; i++) {
      if (i > 0) {
        sleep(1000);
      }
      event = new CamEvent(StaticHttpCommand.sendCommand(baseUrl + "/cam.cgi?mode=getstate"));
      if (event.isSucceeded() && !event.isBusy()) {
        break;
      }
    }
    return event;
  }
}
