/*
 * Draws a sideways row of item views from an adapter around the centre and turns touch drags into
 * a chosen item. Touches go to a WheelScroller built with a WheelScrollListener on this wheel.
 * doScroll, onScrollingStarted/Finished and onTouched/onTouchReleased are the package hooks
 * through which movement and touch state reach the wheel. The shared state is currentItemIdx and
 * offset. onDraw places every item from them, and in cyclic mode doScroll keeps offset within
 * about half an item by moving whole item widths into currentItemIdx.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirevio.LeicaQ.StyleableIds;
import com.brirevio.LeicaQ.core.camera.SettingCommand;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.view.liveview.LiveViewCaymanBaseViewModel;

/**
 * A wheel of items that is dragged sideways. When a drag ends, WheelScrollListener sends the item
 * under the centre to the camera as the setting named by command.
 */
public abstract class AbstractWheel extends View {

    /**
     * Read by onTouchReleased: while it is true, lifting the finger leaves the wheel drawn bright.
     */
    boolean scrolling;
    /**
     * Pixel shift of the items from their rest position. A positive value moves them right, toward
     * lower indices.
     */
    int offset;
    String logTag = "WheelView";
    int currentItemIdx;
    /**
     * Set together with currentItemIdx only when an item is selected from outside a drag. doScroll
     * leaves it unchanged.
     */
    int oldItemIdx;

    /**
     * Setting name given with the adapter. It stays empty until setAdapter runs.
     */
    String command = "";
    /** The live view's model: told when the camera took a setting, so it reads the camera's settings again. */
    LiveViewCaymanBaseViewModel activity;
    MenuEntry[] focalTarget;
    String[] modeTarget;
    int shiftAmount;
    String scrollDirection;
    SettingCommand settingsClient;

    final WheelScroller scroller;
    WheelAdapter adapter;
    /**
     * Read once from the styleable attributes. The three alpha values are percentages, scaled to
     * 0-255 when drawn.
     */
    private final boolean cyclic;
    private final Drawable selectionDivider;
    private final int dividerActiveAlpha;
    private final int dividerDimmedAlpha;
    private final int itemsDimmedAlpha;
    private boolean active;

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each getter falls back to the default shown when the attribute is absent, and the
        // TypedArray is recycled once all values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.AbstractWheelView, defStyle, 0);
        cyclic = a.getBoolean(StyleableIds.AbstractWheelView_isCyclic, false);
        selectionDivider = a.getDrawable(StyleableIds.AbstractWheelView_selectionDivider);
        dividerActiveAlpha = a.getInt(StyleableIds.AbstractWheelView_selectionDividerActiveAlpha, 70);
        dividerDimmedAlpha = a.getInt(StyleableIds.AbstractWheelView_selectionDividerDimmedAlpha, 20);
        itemsDimmedAlpha = a.getInt(StyleableIds.AbstractWheelView_itemsDimmedAlpha, 50);
        a.recycle();
        scroller = new WheelScroller(context, new WheelScrollListener(this));
    }

    /**
     * The setting client talks to the camera that is connected now.
     */
    public void setViewModel(LiveViewCaymanBaseViewModel viewModel) {
        activity = viewModel;
        CameraState state = ModelManager.getDeviceHolder().getCameraState();
        // Without camera state the client gets a null host.
        settingsClient = new SettingCommand(state != null ? state.host : null);
    }

    public void setAdapter(WheelAdapter adapter, String command) {
        this.adapter = adapter;
        this.command = command;
        // Only the pixel offset is reset. currentItemIdx keeps its value.
        offset = 0;
        invalidate();
    }

    /**
     * values[i] is what the camera gets for item i.
     */
    public void setAdapterWithValues(WheelAdapter adapter, String command, MenuEntry[] values) {
        setAdapter(adapter, command);
        focalTarget = values;
    }

    public void setAdapterWithValues(WheelAdapter adapter, String command, String[] values) {
        setAdapter(adapter, command);
        modeTarget = values;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Selects the item from outside a drag, so the next program shift is counted from it.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = adapter != null ? adapter.getItemsCount() : 0;
        // With no adapter or no items, nothing changes.
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap, so index -1 of 5 items gives 4. Other wheels clamp to 0..count-1.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        if (animated) {
            // The distance is in pixels and positive when the target lies before the current item,
            // the same sign that doScroll reads as moving to lower indices.
            scroller.scroll((currentItemIdx - index) * getItemDimension(), 0);
        } else {
            offset = 0;
            currentItemIdx = index;
            oldItemIdx = index;
            invalidate();
        }
    }

    /**
     * Moves the items by delta pixels; the item nearest the centre becomes the current one.
     */
    void doScroll(int delta) {
        // Added before any check, so offset grows even while there are no items.
        offset += delta;
        int count = adapter != null ? adapter.getItemsCount() : 0;
        int dim = getItemDimension();
        if (count == 0 || dim <= 0) {
            return;
        }
        // Rounds offset to the nearest whole item. With dim 100, offset 160 gives (160+50)/100 = 2
        // and offset -160 gives (-160-50)/100 = -2, because Java division truncates toward zero.
        int steps = (offset + (offset > 0 ? dim / 2 : -dim / 2)) / dim;
        int pos = currentItemIdx - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else {
            pos = Math.max(0, Math.min(pos, count - 1));
            // At an end the clamp limits the steps actually taken: current 1 with steps 2 gives
            // pos 0 and steps 1.
            steps = currentItemIdx - pos;
        }
        // The whole items taken leave offset, so 160 - 2*100 = -40 when cyclic, or 160 - 1*100 =
        // 60 at the clamped end.
        offset -= steps * dim;
        currentItemIdx = pos;
        invalidate();
    }

    protected abstract int getItemDimension();

    protected abstract int getBaseDimension();

    /**
     * While touched or scrolling the side items and the divider are drawn bright, otherwise
     * dimmed.
     */
    private void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    void onScrollingStarted() {
        setActive(true);
    }

    void onScrollingFinished() {
        setActive(false);
    }

    void onTouched() {
        setActive(true);
    }

    void onTouchReleased() {
        if (!scrolling) {
            setActive(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event while the wheel is disabled or has no adapter.
        if (!isEnabled() || adapter == null) {
            return true;
        }
        // During a move the parent is asked not to intercept, so an enclosing scrolling view does
        // not take over the drag.
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return scroller.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter != null ? adapter.getItemsCount() : 0;
        int dim = getItemDimension();
        if (count == 0 || dim <= 0) {
            return;
        }
        int height = getHeight();
        // Items drawn to each side are half of those that fit plus two spare: width 600 and dim
        // 100 give 5.
        int side = getWidth() / dim / 2 + 2;
        for (int i = currentItemIdx - side; i <= currentItemIdx + side; i++) {
            // Non-cyclic indices outside the items are skipped.
            int index = cyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) {
                continue;
            }
            View item = adapter.getItemView(index);
            // Each item view is measured and laid out at item size before it is drawn.
            item.measure(MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, dim, height);
            // At offset 0 the current item is centred (width 600, dim 100 gives left 250).
            // Neighbours step by dim, and every item shifts by offset.
            int left = getWidth() / 2 - dim / 2 + (i - currentItemIdx) * dim + offset;
            if (i == currentItemIdx || active) {
                canvas.save();
            } else {
                // Side items draw through a layer at itemsDimmedAlpha, so the default 50 percent
                // gives 127 of 255.
                canvas.saveLayerAlpha(left, 0, left + dim, height, itemsDimmedAlpha * 255 / 100);
            }
            canvas.translate(left, 0);
            item.draw(canvas);
            canvas.restore();
        }
        if (selectionDivider != null) {
            // The defaults of 70 and 20 percent give alphas 178 and 51.
            selectionDivider.setAlpha((active ? dividerActiveAlpha : dividerDimmedAlpha) * 255 / 100);
            selectionDivider.setBounds(getWidth() / 2 - dim / 2, 0, getWidth() / 2 + dim / 2, height);
            selectionDivider.draw(canvas);
        }
    }
}
