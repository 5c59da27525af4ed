/*
 * Plain holder for one look of a StyledTextView: a background drawable plus the color, radius and
 * offsets of its text shadow.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.drawable.Drawable;

class TextStyle {

    TextStyle(StyledTextView owner) {
        this.owner = owner;
    }

    final StyledTextView owner;
    public Drawable drawable;
    public int color;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
}
