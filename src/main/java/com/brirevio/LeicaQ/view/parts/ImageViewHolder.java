/*
 * Wraps an ImageView in a ValueBox whose onChanged sets the view's visibility. It starts at
 * Boolean.TRUE.
 */
package com.brirevio.LeicaQ.view.parts;

import android.view.View;
import android.widget.ImageView;

import com.brirevio.LeicaQ.base.ValueBox;

/**
 * Binds the visibility of one ImageView (hidden means INVISIBLE).
 */
public class ImageViewHolder {
    final ImageView image;
    public ValueBox visibilityBinding;

    public ImageViewHolder(ImageView image) {
        this.image = image;
        this.visibilityBinding = new ValueBox(Boolean.TRUE) {
            @Override
            public void onChanged(Object v) {
                // A null image is accepted, and changes then touch no view. Values must still be
                // non-null Booleans.
                if (ImageViewHolder.this.image != null) {
                    ImageViewHolder.this.image.setVisibility((Boolean) v ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
    }
}
