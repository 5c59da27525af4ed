/*
 * Splits comma-separated lines into ParsedRecord values and assembles a camera menu reply into a
 * RecordInfo tree. parse runs parseFields, which fills eleven instance fields in column order, and
 * then copies them into a new ParsedRecord. parseMenu calls parse on each line and links the nodes
 * by parent id. The fields are shared instance state, so concurrent calls on one parser would mix
 * lines.
 */
package com.brirevio.LeicaQ.model.data;

import com.brirevio.LeicaQ.util.AppLog;

import java.util.HashMap;
import java.util.Hashtable;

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
     * Column i goes to the i-th field, and missing columns stay null. String.split drops trailing
     * empty columns, so "a,b,,," yields two fields and path onward stay null.
     */
    private void parseFields(String content) {
        // The reset comes first so that a short line does not keep values from the previous line.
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

        String[] fields = null;

        try {
            fields = content.split(",");
            if (fields == null) {
                return;
            }

            if (fields.length > 0) {
                this.name = fields[0];
            }

            if (fields.length > 1) {
                this.kind = fields[1];
            }

            if (fields.length > 2) {
                this.path = fields[2];
            }

            if (fields.length > 3) {
                this.size = fields[3];
            }

            if (fields.length > 4) {
                this.date = fields[4];
            }

            if (fields.length > 5) {
                this.owner = fields[5];
            }

            if (fields.length > 6) {
                this.group = fields[6];
            }

            if (fields.length > 7) {
                this.mode = fields[7];
            }

            if (fields.length > 8) {
                this.flags = fields[8];
            }

            if (fields.length > 9) {
                this.extra1 = fields[9];
            }

            if (fields.length > 10) {
                this.extra2 = fields[10];
            }

            return;
        }
        catch (Exception e) {
            // A null content throws here; the error is logged and rethrown so that parse can turn
            // it into null.
            AppLog.error("ParseDocument", e.getMessage());
            throw e;
        }
    }

    /**
     * Returns null when parseFields throws, otherwise a record built from the fields just set. An
     * empty line gives an empty name and a null kind.
     */
    public ParsedRecord parse(String content) {
        try {
            parseFields(content);
        }
        catch (Exception e) {
            return null;
        }

        return new ParsedRecord(name, kind, path, size, date, owner, group, mode, flags, extra1, extra2);
    }

    /**
     * Builds the camera's settings tree from its menu reply (cam.cgi?mode=getinfo&type=allmenu):
     * "result=ok", then one line per node, "id,type,parent,value,labelKey,group,name,label". Nodes
     * without parent are roots: the first is the setup menu (bottom), the second the home menu
     * (extra). Returns null for a missing or refused reply.
     */
    public RecordInfo parseMenu(String body) {
        if (body == null || !new CamResponse(body).isSucceeded()) {
            return null;
        }
        // nodes maps each id to its node and becomes the attributes. labels maps labelKey to label
        // and becomes the properties.
        Hashtable<String, ContentFilter> nodes = new Hashtable<String, ContentFilter>();
        HashMap<String, String> labels = new HashMap<String, String>();
        ContentFilter[] roots = new ContentFilter[2];
        for (String line : body.split("\n")) {
            ParsedRecord r = line.startsWith("result=") ? null : parse(line);
            // Status lines are skipped, and so is any line with fewer than two columns, since its
            // kind is null.
            if (r == null || r.kind == null) {
                continue;
            }
            ContentFilter node = new ContentFilter();
            node.id = r.name;
            node.type = r.kind;
            node.value = r.size;
            node.labelKey = r.date;
            node.key = r.date;
            node.group = r.owner;
            node.name = r.group;
            node.displayName = r.size;
            // A label is stored only when its column is present.
            if (r.mode != null) {
                labels.put(r.date, r.mode);
            }
            // A parent is found only if its line came earlier. A child listed before its parent is
            // treated as a root, or left unattached if both root slots are taken.
            ContentFilter parent = r.path == null ? null : nodes.get(r.path);
            if (parent != null) {
                parent.children.add(node);
                parent.subFilters.add(node);
            } else if (roots[0] == null) {
                roots[0] = node;
            } else if (roots[1] == null) {
                roots[1] = node;
            }
            // A repeated id replaces the earlier entry in the lookup, so later children attach to
            // the newer node.
            nodes.put(node.id, node);
        }
        // Through the constructor order, roots[0] lands in the bottom slot. With only one root,
        // extra falls back to it; with none, both stay null.
        return new RecordInfo("menu", null, null, null, null, roots[0], null, nodes, labels, body,
                roots[1] != null ? roots[1] : roots[0]);
    }

}
