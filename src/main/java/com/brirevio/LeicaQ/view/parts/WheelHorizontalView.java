package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal wheel of the live view's setting strip.
 */
public class WheelHorizontalView extends AbstractWheel {

    // Item width for adapters that set none, measured once by the live view.
    private static int itemWidth;

    public WheelHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public static void setWidth(int width) {
        itemWidth = width;
    }

    @Override
    protected int getItemDimension() {
        if (adapter != null && adapter.itemWidth > 0) {
            return adapter.itemWidth;
        }
        return itemWidth > 0 ? itemWidth : getWidth() / 5;
    }

    @Override
    protected int getBaseDimension() {
        return getWidth();
    }
}
