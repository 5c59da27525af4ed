/*
 * Holds a list of devices, which starts as an empty list rather than null.
 */
package com.brirevio.LeicaQ.model.data;

import java.util.ArrayList;
import java.util.List;

public class DeviceList {

    public List devices;

    public DeviceList() {
        devices = new ArrayList();
    }
}
