/*
 * Holds integer arrays grouped by view or theme name, each paired with constants that are
 * positions into that array. A constant named Group_attr only has meaning with the array named
 * Group. For example, CircleAnimView_text = 0 selects the first of CircleAnimView's eight entries,
 * and CircleAnimView_blankAngle = 7 selects the last.
 */
package com.brirevio.LeicaQ;

public final class StyleableIds {

    /**
     * The index constants are not listed in array order. Each must still equal its entry's
     * position: AbstractWheelView_visibleItems is 0, and AbstractWheelView_isCyclic is 8, the last
     * of nine entries.
     */
    public static final int AbstractWheelView_isAllVisible = 1;
    public static final int AbstractWheelView_isCyclic = 8;
    public static final int AbstractWheelView_itemOffsetPercent = 2;
    public static final int AbstractWheelView_itemsDimmedAlpha = 7;
    public static final int AbstractWheelView_itemsPadding = 3;
    public static final int AbstractWheelView_selectionDivider = 6;
    public static final int AbstractWheelView_selectionDividerActiveAlpha = 5;
    public static final int AbstractWheelView_selectionDividerDimmedAlpha = 4;
    public static final int AbstractWheelView_visibleItems = 0;
    /**
     * Reordering or inserting entries here shifts every position after the change, so the matching
     * index constants above must be changed with it.
     */
    public static final int[] AbstractWheelView = {2130771978,
            2130771979, 2130771980, 2130771981, 2130771982, 2130771983,
            2130771984, 2130771985, 2130771986};
    public static final int CircleAnimView_arcColor = 3;
    public static final int CircleAnimView_arcWidth = 4;
    public static final int CircleAnimView_baseAngle = 6;
    public static final int CircleAnimView_blankAngle = 7;
    public static final int CircleAnimView_divNum = 5;
    public static final int CircleAnimView_text = 0;
    public static final int CircleAnimView_textColor = 1;
    public static final int CircleAnimView_textSize = 2;
    public static final int[] CircleAnimView = {2130771968,
            2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
            2130771974, 2130771975};
    public static final int IconTextView_strokeColor = 0;
    public static final int IconTextView_strokeWidth = 1;
    public static final int[] IconTextView = {2130771976,
            2130771977};
    /**
     * ProgressBar_android_maxWidth is 0 and ProgressBar_android_minHeight is 7, so the eight
     * constants together cover every entry of ProgressBar.
     */
    public static final int ProgressBar_android_max = 2;
    public static final int ProgressBar_android_maxHeight = 1;
    public static final int ProgressBar_android_maxWidth = 0;
    public static final int ProgressBar_android_minHeight = 7;
    public static final int ProgressBar_android_minWidth = 6;
    public static final int ProgressBar_android_progress = 3;
    public static final int ProgressBar_android_progressDrawable = 5;
    public static final int ProgressBar_android_secondaryProgress = 4;
    public static final int[] ProgressBar = {16843039,
            16843040, 16843062, 16843063, 16843064, 16843068, 16843071,
            16843072};
    public static final int SeekBar_android_thumb = 0;
    public static final int SeekBar_android_thumbOffset = 1;
    public static final int[] SeekBar = {16843074,
            16843075};
    public static final int Theme_android_disabledAlpha = 0;
    /**
     * A single-entry array pairs with an index of 0, so Theme_android_disabledAlpha selects the
     * only entry.
     */
    public static final int[] Theme = {16842803};
    /**
     * WheelHorizontalView and WheelVerticalView also hold one entry each, addressed by the
     * 0-valued constants that follow them.
     */
    public static final int[] WheelHorizontalView = {2130771988};
    public static final int WheelHorizontalView_selectionDividerWidth = 0;
    public static final int[] WheelVerticalView = {2130771987};
    public static final int WheelVerticalView_selectionDividerHeight = 0;
}
