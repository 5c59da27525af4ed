package com.brirevio.LeicaQ.model.data;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * Splits one comma-separated line into up to eleven positional fields: name, kind, path, size,
 * date, owner, group, mode, flags, extra1, extra2.
 */
public class RecordParser {
    private String name;
    private String kind;
    private String path;
    private String size;
    private String date;
    private String owner;
    private String group;
    private String mode;
    private String flags;
    private String extra1;
    private String extra2;

    /**
     * Fields are cleared first, so a shorter line leaves the later fields null instead of keeping
     * values from a previous parse. Parts beyond the eleventh are dropped.
     */
    private void parseFields(String content) {
        this.name = null;
        this.kind = null;
        this.path = null;
        this.size = null;
        this.date = null;
        this.owner = null;
        this.group = null;
        this.mode = null;
        this.flags = null;
        this.extra1 = null;
        this.extra2 = null;

        String[] paths = null;

        try {
            // String.split drops trailing empty parts, so "a,b,," sets only name and kind.
            paths = content.split(",");
            if (paths == null) {
                return;
            }

            if (paths.length > 0) {
                this.name = paths[0];
            }

            if (paths.length > 1) {
                this.kind = paths[1];
            }

            if (paths.length > 2) {
                this.path = paths[2];
            }

            if (paths.length > 3) {
                this.size = paths[3];
            }

            if (paths.length > 4) {
                this.date = paths[4];
            }

            if (paths.length > 5) {
                this.owner = paths[5];
            }

            if (paths.length > 6) {
                this.group = paths[6];
            }

            if (paths.length > 7) {
                this.mode = paths[7];
            }

            if (paths.length > 8) {
                this.flags = paths[8];
            }

            if (paths.length > 9) {
                this.extra1 = paths[9];
            }

            if (paths.length > 10) {
                this.extra2 = paths[10];
            }

            return;
        }
        catch (Exception e) {
            // Logs the error and rethrows it so that parse can turn it into null.
            AppLog.error("ParseDocument", e.getMessage());
            throw e;
        }
    }

    /**
     * Returns null when splitting fails, for example on null content. Fields use instance state,
     * so one parser must not run two parses at once.
     */
    public ParsedRecord parse(String content) {
        ParsedRecord em = null;

        try {
            parseFields(content);
        }
        catch (Exception e) {
            return null;
        }

        em = new ParsedRecord(name, kind, path, size, date, owner, group, mode, flags, extra1, extra2);
        return em;
    }

}
