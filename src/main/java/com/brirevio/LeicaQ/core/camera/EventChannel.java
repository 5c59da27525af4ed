package com.brirevio.LeicaQ.core.camera;

import com.brirevio.LeicaQ.model.data.CamResponse;

/**
 * Small live view controls: manual focus steps, a refresh of the camera's display, a wake up
 * from power saving and the drag of the AF area.
 */
public class EventChannel extends CameraConnection {

  public EventChannel(String url) {
    super(url);
  }

  /** direction is "up" or "down". */
  public CamResponse moveFocus(String direction) {
    return send("mode=camctrl&type=focus&value=" + direction);
  }

  public CamResponse refresh() {
    return send("mode=camcmd&value=refresh");
  }

  public CamResponse wakeUp() {
    return send("mode=camcmd&value=wakeup");
  }

  /** Drags the AF area: action is start, continue or stop, at x/y in 0..1000 preview units. */
  public CamResponse drag(ControlAction action, int x, int y) {
    return send("mode=camctrl&type=drag&value=" + action + "/" + x + "/" + y);
  }
}
