/*
 * Callback that receives a rectangle as its left, top, right and bottom edges.
 */
package com.brirevio.LeicaQ.view.parts;

public interface ViewportListener {
    public abstract void onRegionChanged(int left, int top, int right, int bottom);
}
