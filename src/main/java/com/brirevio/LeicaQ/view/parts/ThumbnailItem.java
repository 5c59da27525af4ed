/*
 * Wraps one browser entry: a BaseItem, its position and the loader it came from, plus observable
 * UI state. The item may start as null. A loader thread can fill it through setItem, or getItem
 * can fetch it on demand when the loader is a DeviceSource. setItem and the load calls pass small
 * tasks to the handler or the loader, and these tasks set or flip the observable values. Most is*
 * queries read the current item and return false when it is null.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.Bitmap;
import android.os.Handler;

import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.base.ObservableValue;
import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.model.service.DeviceSource;

public class ThumbnailItem extends ContextHandler {
    public ObservableValue checked = new ObservableValue(Boolean.valueOf(false));
    public ObservableValue rotation = new ObservableValue(Integer.valueOf(0));
    public ObservableValue expanded = new ObservableValue(Boolean.valueOf(false));
    public ObservableValue hidden = new ObservableValue(Boolean.valueOf(false));
    public ObservableValue locked = new ObservableValue(Boolean.valueOf(false));
    public ObservableValue ready = new ObservableValue(Boolean.valueOf(false));
    public ObservableValue marked = new ObservableValue(Boolean.valueOf(false));
    /**
     * The flags start false, rotation starts at 0 and timeoutMs at 5000.
     */
    public ObservableValue timeoutMs = new ObservableValue(Integer.valueOf(5000));
    BaseItem item;
    private int index;
    /**
     * The loader that lazy fetches and thumbnail, preview and original requests go through.
     */
    private ThumbnailLoader cache;

    public ThumbnailItem(BaseItem item, int index, Handler handler, ThumbnailLoader cache) {
        super(null, handler);
        this.item = item;
        this.index = index;
        this.cache = cache;
    }

    @Override
    public void release() {
        // Detaches the listener from each observable before the base class is released.
        if (this.checked != null)
            this.checked.removeListener();

        if (this.rotation != null)
            this.rotation.removeListener();

        if (this.expanded != null)
            this.expanded.removeListener();

        if (this.hidden != null)
            this.hidden.removeListener();

        if (this.locked != null)
            this.locked.removeListener();

        if (this.ready != null)
            this.ready.removeListener();

        if (this.marked != null)
            this.marked.removeListener();

        if (this.timeoutMs != null)
            this.timeoutMs.removeListener();

        super.release();
    }

    /**
     * With a handler, this also posts an ItemRefreshTask, which updates ready and flips expanded;
     * without one, only the field changes.
     */
    public void setItem(BaseItem item) {
        this.item = item;

        if (this.handler != null)
            this.handler.post(new ItemRefreshTask(this));
    }

    /**
     * Unlike setItem, this posts no refresh task.
     */
    public void setItemAndIndex(BaseItem item, int index) {
        this.item = item;
        this.index = index;
    }

    public BaseItem getItem() {
        // Fetches only while item is null and the loader is a DeviceSource. The fetch goes through
        // setItem, so a refresh is posted. A null result leaves item null, and the next call tries
        // again.
        if (this.cache != null && this.item == null && this.cache instanceof DeviceSource) {
            this.setItem(this.cache.getItem(this.index));
        }

        return this.item;
    }

    public Bitmap loadThumbnail() {
        // Returns the loader's result for the request, or null when the loader or item is missing;
        // the loader receives a SelectedToggleTask, which flips expanded when run.
        return this.cache != null && this.item != null ? this.cache.requestThumbnail(this.item, this.handler, new SelectedToggleTask(this)) : null;
    }

    public Bitmap loadPreview() {
        if (this.cache != null && this.item != null) {
            // The loader receives a FavoriteToggleTask, which flips hidden when run.
            return this.cache.requestPreview(this.item, this.handler, new FavoriteToggleTask(this));
        } else if (this.getItem() != null) {
            return this.loadPreview();
        } else {
            return null;
        }
    }

    public Bitmap loadOriginal() {
        if (this.cache != null && this.item != null) {
            // The loader receives a LockToggleTask, which flips locked when run; a missing item is
            // handled as in loadPreview.
            return this.cache.requestOriginal(this.item, this.handler, new LockToggleTask(this));
        } else if (this.getItem() != null) {
            return this.loadOriginal();
        } else {
            return null;
        }
    }

    public boolean isFavorite() {
        // True when the item's isIdle returns true.
        return this.item != null ? this.item.isIdle() : false;
    }

    public boolean isProtected() {
        return this.item != null ? this.item.isCategoryTwo() : false;
    }

    public boolean isSupported() {
        // Passes item to the handler selector as it is, even when it is null.
        return ModelManager.getHandlerSelector().canHandle(this.item);
    }

    public boolean isBurst() {
        return this.item != null ? this.item.isCategoryThree() : false;
    }

    public boolean isRaw() {
        // isRaw, isJpeg, isDng and isVideo each compare getTypeCode with their own fixed code.
        return this.item != null ? this.item.getTypeCode() == 196611 : false;
    }

    public boolean isJpeg() {
        return this.item != null ? this.item.getTypeCode() == 196610 : false;
    }

    public boolean isDng() {
        return this.item != null ? this.item.getTypeCode() == 196609 : false;
    }

    public boolean isMovie() {
        return this.item != null ? this.item.isCategoryFour() : false;
    }

    public boolean isReady() {
        // isReady, isChecked and getRotation unbox the current value of their observable.
        return (Boolean)this.ready.getValue();
    }

    public boolean isCopyable() {
        // Copyable requires a MediaItem that the handler selector can handle and for which isBurst
        // is false.
        return this.item != null && this.item instanceof MediaItem ? ModelManager.getHandlerSelector().canHandle(this.item) && !this.isBurst() : false;
    }

    public boolean isVideo() {
        return this.item != null ? this.item.getTypeCode() == 262145 : false;
    }

    public boolean isChecked() {
        return (Boolean)this.checked.getValue();
    }

    public int getRotation() {
        return (Integer)this.rotation.getValue();
    }
}
