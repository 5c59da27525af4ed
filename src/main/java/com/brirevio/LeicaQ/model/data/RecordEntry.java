/*
 * Groups an entry's strings with its part, listener and extra text.
 */
package com.brirevio.LeicaQ.model.data;

public class RecordEntry {
    public String name;
    public String kind;
    public String path;
    public RecordPart part;
    public DeviceList listener;
    public String extra;
}
