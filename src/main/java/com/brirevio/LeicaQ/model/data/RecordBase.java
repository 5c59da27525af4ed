/*
 * Holds a mutable label and value string pair, read and written through plain getters and setters
 * with no checks.
 */
package com.brirevio.LeicaQ.model.data;

public class RecordBase {
    protected String label;
    protected String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
