package com.brirevio.LeicaQ.view.liveview.item;

/**
 * One label of a loaded language table, as returned by LiveViewSession.lookup.
 */
public class ItemTextEntry {
    public String text;

    public ItemTextEntry(String text) {
        this.text = text;
    }

    /**
     * Drops the text once it has been shown.
     */
    public void consume() {
        this.text = null;
    }
}
