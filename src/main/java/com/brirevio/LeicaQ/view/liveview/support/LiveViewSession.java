package com.brirevio.LeicaQ.view.liveview.support;

import com.brirevio.LeicaQ.view.liveview.item.ItemTextEntry;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The language tables loaded in this session. A table is text with one "key=label" line per item;
 * a line "[code]" starts the labels of the language with that code, and the lines before the
 * first such line are the default labels. Lines starting with "#" are comments.
 */
public class LiveViewSession {
    private static final Map<LanguageTable, Map<String, Map<String, String>>> tables = new LinkedHashMap<LanguageTable, Map<String, Map<String, String>>>();
    private static String languageCode = "";

    public static synchronized boolean isLoaded(LanguageTable table) {
        return tables.containsKey(table);
    }

    public static synchronized void load(String content, LanguageTable table) {
        Map<String, Map<String, String>> languages = new HashMap<String, Map<String, String>>();
        Map<String, String> labels = new HashMap<String, String>();
        languages.put("", labels);
        for (String line : content.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]")) {
                labels = new HashMap<String, String>();
                languages.put(line.substring(1, line.length() - 1), labels);
            } else if (!line.startsWith("#") && line.indexOf('=') > 0) {
                labels.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
            }
        }
        tables.put(table, languages);
    }

    public static synchronized void setLanguageCode(String code) {
        languageCode = code;
    }

    public static synchronized void reset() {
        tables.clear();
        languageCode = "";
    }

    /**
     * Finds the label of key in the loaded tables, in the order they were loaded: the label of the
     * current language, else (with useDefault) the default label. Returns null when none is found.
     */
    public static synchronized ItemTextEntry lookup(Class owner, boolean useDefault, String key) {
        for (Map<String, Map<String, String>> languages : tables.values()) {
            Map<String, String> labels = languages.get(languageCode);
            if (labels != null && labels.containsKey(key)) {
                return new ItemTextEntry(labels.get(key));
            }
            if (useDefault && languages.get("").containsKey(key)) {
                return new ItemTextEntry(languages.get("").get(key));
            }
        }
        return null;
    }
}
