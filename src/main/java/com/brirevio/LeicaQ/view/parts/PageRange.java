/*
 * Holds an inclusive pair of first and last positions; ContentLoader compares the ranges from
 * successive polls with matchesRange.
 */
package com.brirevio.LeicaQ.view.parts;

public class PageRange {
    final SelectionListController browser;
    private int first;
    private int last;

    public PageRange(SelectionListController browser, int first, int last) {
        this.browser = browser;
        this.first = first;
        this.last = last;
    }

    public int getFirst() {
        return this.first;
    }

    /**
     * True only for a non-null range whose first and last are both equal to this one's.
     */
    public boolean matchesRange(PageRange other) {
        if (other != null) {
            if (other.getFirst() == this.first) {
                if (other.getLast() == this.last) {
                    return true;
                }
            }
        }

        return false;
    }

    public int getLast() {
        return this.last;
    }
}
