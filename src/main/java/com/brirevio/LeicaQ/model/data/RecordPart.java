/*
 * Holds a key and text, tied at construction to its owning entry.
 */
package com.brirevio.LeicaQ.model.data;

public class RecordPart {
    public String key;
    public String text;

    final RecordEntry owner;

    public RecordPart(RecordEntry entry) {
        this.owner = entry;
    }
}
