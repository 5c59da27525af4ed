package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ValueListener;

/**
 * One cell of the thumbnail grid (root of thumbnail_item). It shows the item's thumbnail once it
 * is loaded, a check frame while the item is selected and its selection number.
 */
public class ThumbnailView extends FrameLayout {
    private ThumbnailItem item;
    private boolean newlyCreated;

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNewlyCreated(boolean newlyCreated) {
        this.newlyCreated = newlyCreated;
    }

    /**
     * The listeners of a previously shown item are removed, so a recycled cell shows only its
     * new item.
     */
    public void bind(final ThumbnailItem item) {
        if (this.item != null && this.item != item) {
            this.item.expanded.removeListener();
            this.item.checked.removeListener();
            this.item.rotation.removeListener();
        }
        this.item = item;
        final ImageView image = (ImageView) findViewById(R.id.thumbnail_image);
        final TextView number = (TextView) findViewById(R.id.thumbnail_number);
        if (!newlyCreated) {
            image.setImageBitmap(null);
        }
        item.expanded.bind(new ValueListener() {
            @Override
            public void onChanged(Object v) {
                Bitmap bitmap = item.loadThumbnail();
                if (bitmap != null) {
                    image.setImageBitmap(bitmap);
                }
            }
        });
        item.checked.bind(new ValueListener() {
            @Override
            public void onChanged(Object v) {
                setSelected((Boolean) v);
                number.setVisibility((Boolean) v ? View.VISIBLE : View.INVISIBLE);
            }
        });
        item.rotation.bind(new ValueListener() {
            @Override
            public void onChanged(Object v) {
                number.setText(String.valueOf(v));
            }
        });
    }
}
