/*
 * Draws count dots centred across the view's width on one horizontal line. setCount and
 * setCurrentPosition store their value and invalidate, so the next onDraw repaints the row.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a pager; the dot of the current page is white, the others grey.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int position;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentPosition(int position) {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of a quarter of the height makes each dot half as tall as the view.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Centres the row. For example, width 200, height 20 and count 3 give radius 5, step 20,
        // and centres at 80, 100 and 120.
        float x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            // A position outside 0..count-1 leaves every dot grey.
            paint.setColor(i == position ? 0xFFFFFFFF : 0xFF808080);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
