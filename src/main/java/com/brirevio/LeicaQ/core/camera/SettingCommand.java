/*
 * Sends setting and control commands to the camera's cam.cgi endpoint over the base URL from
 * CameraConnection. Both methods build the query with String.format, send it, wrap the reply in a
 * CamResponse, log the result text when it did not succeed, and return the response in every case.
 */
package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamResponse;
import com.brirevio.LeicaQ.util.AppLog;

public class SettingCommand extends CameraConnection {   

  private final String tag = "WheelViewCommand";

  public SettingCommand(String url) {
    super(url);
  }
  
  /**
   * Changes a camera setting
   */
  public CamResponse setSetting(String propertyName, String propertyValue) {
    // Type and value are inserted into the query as given.
    String url = baseUrl + String.format("/cam.cgi?mode=setsetting&type=%s&value=%s", propertyName, propertyValue);
    String result = StaticHttpCommand.sendCommand(url);
    CamResponse camResponse = new CamResponse(result);
    if (!camResponse.isSucceeded())
    {
      AppLog.info(tag, String.format("Result = %s", camResponse.getResult()));
    }

    return camResponse;      
  }
    
  /**
   * Sends a control command to the camera
   */
  public CamResponse sendCamCtrl(String type, String param) {                
    String url = baseUrl +
                 String.format("/cam.cgi?mode=camctrl&type=%s&value=%s", type, param);                                
    String response = StaticHttpCommand.sendCommand(url);
    CamResponse camResponse = new CamResponse(response);
    // A failed reply is only logged; callers must check isSucceeded on the returned response
    // themselves.
    if (!camResponse.isSucceeded())
    {
      AppLog.info(tag, String.format("Result = %s", camResponse.getResult()));
    }
    return camResponse;
  }


}
