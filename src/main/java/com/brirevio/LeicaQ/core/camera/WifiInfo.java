package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamResponse;

/**
 * Tells the camera to turn its Wi-Fi off (the camera leaves the network after the reply).
 */
public class WifiInfo extends CameraConnection {

  public WifiInfo(String url) {
    super(url);
  }

  public CamResponse getWifiState() {
    return new CamResponse(StaticHttpCommand.sendCommand(baseUrl + "/cam.cgi?mode=setsetting&type=wifi&value=off"));
  }
}
