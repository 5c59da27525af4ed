/*
 * Holds one parsed record tree: a name, a header, five positioned ContentFilter slots plus an
 * extra one, attribute and property maps, and the raw source text. Every field is public and is
 * set once by the constructor, which stores each argument unchanged.
 */
package com.brirevio.LeicaQ.model.data;

import java.util.Dictionary;
import java.util.Map;

public class RecordInfo {
    public String name;
    public RecordHeader header;
    public ContentFilter left;
    public ContentFilter right;
    public ContentFilter top;
    public ContentFilter center;
    public ContentFilter bottom;
    public Dictionary attributes;
    public Map properties;
    public String source;
    public ContentFilter extra;

    /**
     * The argument order is left, right, top, bottom, center, which differs from the field order
     * above.
     */
    public RecordInfo(String path, RecordHeader hdr, ContentFilter lcf, ContentFilter rcf, ContentFilter tcf, ContentFilter bcf, ContentFilter ccf, Dictionary attrs, Map props, String src, ContentFilter ext) {
        name = path;
        header = hdr;
        left = lcf;
        right = rcf;
        top = tcf;
        bottom = bcf;
        center = ccf;
        attributes = attrs;
        properties = props;
        source = src;
        extra = ext;
    }

}
