package com.brirevio.LeicaQ.core.camera;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.brirevio.LeicaQ.model.data.CamResponse;

/**
 * Camera commands of the connection: the authorization handshake (cam.cgi?mode=accctrl), camera
 * info, mode switches and the other one-shot commands (cam.cgi?mode=camcmd&value=...).
 */
public class CamCommander extends CameraConnection {

  public CamCommander(String url) {
    super(url);
  }

  private CamResponse camcmd(String value) {
    return send("mode=camcmd&value=" + value);
  }

  private static String encode(String text) {
    try {
      return URLEncoder.encode(text, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return text;
    }
  }

  /**
   * Asks the camera to let this app control it. outResult gets the reply as
   * "result[,name,function]" (function "upload" while the camera sends pictures). Returns false
   * when the camera did not answer.
   */
  public boolean requestAuthorization(String uuid, String appName, StringBuffer outResult) {
    String body = StaticHttpCommand.sendCommand(baseUrl + "/cam.cgi?mode=accctrl&type=req_acc&value="
        + encode(uuid) + "&value2=" + encode(appName));
    if (body == null) {
      return false;
    }
    CamResponse response = new CamResponse(body);
    outResult.append(response.getResult());
    if (response.get("info") != null) {
      outResult.append(",").append(response.get("info"));
    }
    return true;
  }

  public boolean cancelAuthorization(String uuid, StringBuffer outResult) {
    CamResponse response = send("mode=accctrl&type=cancel_acc&value=" + encode(uuid));
    outResult.append(response.getResult());
    return response.isSucceeded();
  }

  public CamResponse releaseAuthorization(String appName) {
    return send("mode=accctrl&type=release_acc&value=" + encode(appName));
  }

  public CamResponse fetchCameraInfo() {
    return send("mode=getinfo&type=capability");
  }

  /** Switches the camera to shooting (live view). */
  public CamResponse startCapture() {
    return camcmd("recmode");
  }

  /** Switches the camera to playback. */
  public CamResponse stopCapture() {
    return camcmd("playmode");
  }

  public CamResponse shutdown() {
    return camcmd("poweroff");
  }

  public CamResponse report() {
    return camcmd("report");
  }

  public CamResponse setTriElmar(String value) {
    return send("mode=setsetting&type=digital_tri&value=" + value);
  }

  public CamResponse unlock() {
    return camcmd("unlock");
  }

  public CamResponse unlockAutoReview() {
    return camcmd("autoreviewunlock");
  }
}
