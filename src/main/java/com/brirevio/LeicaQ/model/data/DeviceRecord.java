/*
 * Holds one device's name, address and type, each null until set, and an empty tag list, plus the
 * DeviceList given at construction, kept final.
 */
package com.brirevio.LeicaQ.model.data;

import java.util.ArrayList;
import java.util.List;

public class DeviceRecord {

    public String name;

    public String address;

    public String type;

    public List tags;

    final DeviceList deviceList;

    public DeviceRecord(DeviceList deviceList) {
        this.deviceList = deviceList;
        name = null;
        address = null;
        type = null;
        tags = new ArrayList();
    }

}
