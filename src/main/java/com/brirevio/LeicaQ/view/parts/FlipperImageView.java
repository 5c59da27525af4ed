package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.brirevio.LeicaQ.base.ValueListener;

/**
 * The page of an ImageFlipper: shows the item's thumbnail at once and its preview when it has
 * arrived, which sets loaded.
 */
public class FlipperImageView extends ImageView {
    boolean loaded;
    private ThumbnailItem item;

    public FlipperImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    void bind(final ThumbnailItem item) {
        if (this.item != null && this.item != item) {
            this.item.hidden.removeListener();
        }
        this.item = item;
        loaded = false;
        setImageBitmap(item.loadThumbnail());
        item.hidden.bind(new ValueListener() {
            @Override
            public void onChanged(Object v) {
                Bitmap preview = item.loadPreview();
                if (preview != null) {
                    setImageBitmap(preview);
                    loaded = true;
                }
            }
        });
    }
}
