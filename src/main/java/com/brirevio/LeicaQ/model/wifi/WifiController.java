/*
 * Lets a caller register the callback that receives results, and stop the controller.
 */
package com.brirevio.LeicaQ.model.wifi;

public interface WifiController {
    void setCallback(WifiCallback callback);
    void stop();
}
