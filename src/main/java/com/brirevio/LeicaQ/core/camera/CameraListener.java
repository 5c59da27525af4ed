/*
 * Callback contract for camera activity: readiness, integer progress, a CamResponse result, a
 * parsed FrameParser status, start, stop and pause notices, and a bare error signal.
 */
package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamResponse;

public abstract interface CameraListener {
  public abstract void onReady();
    
  public abstract void onProgress(int value);
 
  public abstract void onResult(CamResponse camResp);   
  
  public abstract void onStatus(FrameParser obj);
  
  public abstract void onStart();
  public abstract void onStop();
  public abstract void onPause();
        
  public abstract void onError();
}
