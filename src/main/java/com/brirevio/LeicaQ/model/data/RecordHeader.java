/*
 * Bundles a record's code, date and author as public strings.
 */
package com.brirevio.LeicaQ.model.data;

public class RecordHeader {
    public String code;
    public String date;
    public String author;
}
