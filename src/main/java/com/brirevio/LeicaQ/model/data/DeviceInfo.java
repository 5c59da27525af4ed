package com.brirevio.LeicaQ.model.data;

public class DeviceInfo {

    public String name;

    public String address;

    public String type;

    public DeviceInfo() {
    }

    /**
     * True only for the exact lowercase type "babymon". A null type gives false.
     */
    public boolean isBabymon() {
        return type != null && type.equals("babymon");
    }
}
