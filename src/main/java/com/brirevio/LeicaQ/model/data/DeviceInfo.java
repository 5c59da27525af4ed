package com.brirevio.LeicaQ.model.data;

import java.util.List;
import java.util.Map;

public class DeviceInfo {

    public String name;

    public String address;

    public String type;

    /** The description's extra texts by key, and its device records (DeviceRecord). */
    public Map properties;

    public List devices;

    public DeviceInfo() {
    }

    public String getName() {
        return name;
    }

    public List getDeviceList() {
        return devices;
    }

    /**
     * True only for the exact lowercase type "babymon". A null type gives false.
     */
    public boolean isBabymon() {
        return type != null && type.equals("babymon");
    }
}
