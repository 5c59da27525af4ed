package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamResponse;

/**
 * Changes one item of the camera's settings tree: group is the cgi mode (for example
 * "setsetting"), name the setting type and value its new value. CamSession.readResponse reads the
 * list back.
 */
public class FileListClient extends CameraConnection {

  public FileListClient(String url) {
    super(url);
  }

  public CamResponse requestList(String group, String name, String value) {
    return new CamResponse(StaticHttpCommand.sendCommand(
        baseUrl + String.format("/cam.cgi?mode=%s&type=%s&value=%s", group, name, value)));
  }

  /** transcode is passed on as the request's option. */
  public CamResponse requestList(String group, String name, String value, String transcode) {
    return new CamResponse(StaticHttpCommand.sendCommand(
        baseUrl + String.format("/cam.cgi?mode=%s&type=%s&value=%s&option=%s", group, name, value, transcode)));
  }
}
