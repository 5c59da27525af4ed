/*
 * Each constant's toString returns its lowercase wire word, so Start prints as start rather than
 * Start.
 */
package com.brirevio.LeicaQ.core.camera;

public enum ControlAction {
  Start("start"),
  Continue("continue"),
  Stop("stop");

  private final String value;

  private ControlAction(String s) {
    value = s;
  }

  @Override
  public String toString() {
    return value;
  }
}
