/*
 * Builds a fresh ImageView for every wheel position. Each position reads list entry minIndex plus
 * index, which must be an Integer drawable resource id.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * Icon items from drawable ids, with the given paddings around each icon.
 */
public class ImageWheelAdapter extends WheelAdapter {
    private List items;
    private int topPadding;
    private int bottomPadding;
    private int sidePadding;

    public ImageWheelAdapter(Context context, int minIndex, int maxIndex) {
        super(context, minIndex, maxIndex);
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public void setSidePadding(int sidePadding) {
        this.sidePadding = sidePadding;
    }

    @Override
    View getItemView(int index) {
        ImageView view = new ImageView(context);
        // index is relative to minIndex. For example, minIndex 2 and index 3 read entry 5.
        int i = minIndex + index;
        // With no list, or past its end, the view gets no image but still gets the paddings, so
        // spacing stays the same.
        if (items != null && i < items.size()) {
            view.setImageResource((Integer) items.get(i));
        }
        // CENTER_INSIDE shrinks icons larger than the padded area and never enlarges them.
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setPadding(sidePadding, topPadding, sidePadding, bottomPadding);
        return view;
    }
}
