/*
 * Builds a new view for each wheel position, labelled with list entry minIndex plus index. Any
 * entry type is shown through String.valueOf. A missing list or an index past the end gives an
 * empty label.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Text items; each is the itemResource layout (or a plain TextView) with the label in its
 * itemTextResource view, moved down by itemOffset.
 */
public class TextWheelAdapter extends WheelAdapter {
    private List items;
    private int itemOffset;
    private int itemResource;
    private int itemTextResource;

    public TextWheelAdapter(Context context, int minIndex, int maxIndex) {
        super(context, minIndex, maxIndex);
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setItemOffset(int itemOffset) {
        this.itemOffset = itemOffset;
    }

    public void setItemResource(int itemResource) {
        this.itemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    @Override
    View getItemView(int index) {
        // Inflated with no parent, so the root's layout params from the XML are not applied. A
        // value of 0 uses a bare TextView.
        View view = itemResource != 0 ? LayoutInflater.from(context).inflate(itemResource, null) : new TextView(context);
        // A nonzero itemTextResource must name a TextView inside the layout. With 0, the root
        // itself must be a TextView.
        TextView text = (TextView) (itemTextResource != 0 ? view.findViewById(itemTextResource) : view);
        int i = minIndex + index;
        text.setText(items != null && i < items.size() ? String.valueOf(items.get(i)) : "");
        text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        // With the text anchored to the top, itemOffset pixels of top padding shift the label
        // down. This replaces any padding the layout set.
        text.setPadding(0, itemOffset, 0, 0);
        return view;
    }
}
