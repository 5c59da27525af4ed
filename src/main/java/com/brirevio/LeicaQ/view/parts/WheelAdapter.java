/*
 * Base of the wheel adapters. It holds an inclusive index range and an optional item width.
 * Subclasses build one view per position through getItemView.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.view.View;

/**
 * Items minIndex..maxIndex of a wheel, each shown by a view of itemWidth pixels.
 */
public abstract class WheelAdapter {
    final Context context;
    int minIndex;
    int maxIndex;
    /**
     * 0 means unset. WheelHorizontalView then uses its static width, or a fifth of its own width.
     */
    int itemWidth;

    WheelAdapter(Context context, int minIndex, int maxIndex) {
        this.context = context;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
    }

    int getItemsCount() {
        // The range is inclusive. For example, 0..9 gives 10 items.
        return maxIndex - minIndex + 1;
    }

    /**
     * Only the upper bound can change after construction.
     */
    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    abstract View getItemView(int index);
}
