/*
 * Plain JUnit tests, with no Robolectric runner, of two text parsers. FileListParser turns
 * "key=value" reply lines into items, and RecordParser builds the settings menu tree from
 * comma-separated rows. Both parsers are expected to return null for a refused reply, and
 * FileListParser also for null input.
 */
package com.brirevio.LeicaQ.model.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileListParserTest {

    @Test
    public void itemsCarryValueCurrentValueAndEnabled() {
        // The value "400,200,disable" splits into value, currentValue and an enabled flag that
        // "disable" turns off, while a single value such as "1area" leaves the item enabled. The
        // result line is not counted as an item, so the size is 2.
        FileList list = new FileListParser().parse(
                "result=ok\nmenu_item_id_iso=400,200,disable\nmenu_item_id_afmode=1area\n");
        ContentItem iso = list.items.get("menu_item_id_iso");
        assertEquals("400", iso.value);
        assertEquals("200", iso.currentValue);
        assertFalse(iso.enabled);
        assertTrue(list.items.get("menu_item_id_afmode").enabled);
        assertEquals(2, list.items.size());
    }

    @Test
    public void refusedOrMissingReplyGivesNoList() {
        assertNull(new FileListParser().parse("result=err_reject\n"));
        assertNull(new FileListParser().parse(null));
    }

    @Test
    public void menuReplyBecomesTheSettingsTree() {
        // In each row the test reads the fields as id, type, parent, value, label key, group, name
        // and label text. Here the setup root ends up in bottom and the home root in extra. The
        // select row becomes a ContentFilter under its parent, with the item row as its
        // sub-filter, indexed by id in attributes, and its label text is stored in properties
        // under its labelKey.
        RecordInfo menu = new RecordParser().parseMenu("result=ok\n"
                + "menu_root_setup,submenu,,,label_setup,,,Setup\n"
                + "menu_item_id_sensitivity,select,menu_root_setup,auto,label_iso,setsetting,iso,ISO\n"
                + "menu_item_id_sensitivity_400,item,menu_item_id_sensitivity,400,label_iso_400,,,400\n"
                + "menu_root_home,submenu,,,label_home,,,Home\n");
        assertEquals("menu_root_setup", menu.bottom.id);
        assertEquals("menu_root_home", menu.extra.id);
        ContentFilter iso = (ContentFilter) menu.bottom.children.iterator().next();
        assertEquals("setsetting", iso.group);
        assertEquals("iso", iso.name);
        assertEquals("400", iso.subFilters.get(0).value);
        assertEquals(iso, menu.attributes.get("menu_item_id_sensitivity"));
        assertEquals("ISO", menu.properties.get(iso.labelKey));
        assertNull(new RecordParser().parseMenu("result=err_reject\n"));
    }
}
