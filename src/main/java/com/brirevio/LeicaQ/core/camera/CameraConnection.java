/*
 * Base for HTTP command classes: it holds the camera's base URL and a Session, and builds cam.cgi
 * requests whose raw reply is wrapped in a CamResponse.
 */
package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamResponse;

public class CameraConnection {
  protected String baseUrl = "";
  protected final int retryCount = 5;
  
  protected Session state = new Session();

	public CameraConnection(String url) {
		baseUrl = String.format("http://%s", url);
	}
	
  protected void sleep(int interval) {
    try {
      // An interrupt ends the wait early, prints its stack trace and returns normally.
      Thread.sleep(interval);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }    
  }

  /** Sends cam.cgi?query, e.g. "mode=camcmd&value=capture". */
  protected CamResponse send(String query) {
    return new CamResponse(StaticHttpCommand.sendCommand(baseUrl + "/cam.cgi?" + query));
  }
  
}
