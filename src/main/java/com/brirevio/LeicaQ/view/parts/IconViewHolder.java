package com.brirevio.LeicaQ.view.parts;

import android.widget.ImageView;

/**
 * An ImageViewHolder for a status icon.
 */
public class IconViewHolder extends ImageViewHolder {
    public IconViewHolder(ImageView icon) {
        super(icon);
    }
}
