package com.brirevio.LeicaQ.model.share;

/**
 * A share target: the class name of an activity that receives ACTION_SEND.
 */
public class AppInfo {
    private final String name;

    public AppInfo(String name, String label, String packageName) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
