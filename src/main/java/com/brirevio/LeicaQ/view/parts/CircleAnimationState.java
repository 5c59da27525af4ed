/*
 * Holds the drawing settings of a CircleAnimationView together with a reference to that view. The
 * constructor sets every number to zero and every object to null, and sets enabled to false.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.Bitmap;

import java.util.List;

public class CircleAnimationState {
    final CircleAnimationView view;
    public AnimationStep step;
    public int textColor;
    public float textSize;
    public int arcColor;
    public float arcWidth;
    public int divNum;
    public int baseAngle;
    public int blankAngle;
    public String text;
    /**
     * icons and iconIds are raw lists, so their element types are not fixed here.
     */
    public List icons;
    public List iconIds;
    public Bitmap logo;
    /**
     * logoRes and backCircleRes are Integer so that null can stand for unset. The constructor leaves them
     * null, as it does step.
     */
    public Integer logoRes;
    public Bitmap backCircle;
    public Integer backCircleRes;
    public boolean enabled;
    /**
     * connectRequested is not set in the constructor and so keeps Java's default of false.
     */
    public boolean connectRequested;

    public CircleAnimationState(CircleAnimationView view) {
        this.view = view;
        this.textColor = 0;
        this.textSize = 0.0F;
        this.arcColor = 0;
        this.arcWidth = 0.0F;
        this.divNum = 0;
        this.baseAngle = 0;
        this.blankAngle = 0;
        this.text = null;
        this.icons = null;
        this.iconIds = null;
        this.logo = null;
        this.logoRes = null;
        this.backCircle = null;
        this.backCircleRes = null;
        this.step = null;
        this.enabled = false;
    }
}
