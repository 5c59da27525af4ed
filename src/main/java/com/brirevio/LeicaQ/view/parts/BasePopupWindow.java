/*
 * Wraps an Android PopupWindow built from the anchor view's context, with two subclass hooks:
 * onInit runs at the end of construction and onPrepare runs at the start of show. The constructor
 * installs a touch interceptor that dismisses the popup on a touch outside it. show requires
 * setContentView to have been called, then sets a background and a size, and makes the window
 * touchable, focusable and outside-touchable. show only configures the window; it never calls a
 * PopupWindow show method, so placing it on screen is left to the caller.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow {

    /**
     * View whose context and resources are used to build this popup
     */
    protected final View anchorView;

    protected final PopupWindow popupWindow;

    protected final WindowManager windowManager;

    private View contentView;

    private Drawable background = null;

    public BasePopupWindow(View anchorView) {
        this.anchorView = anchorView;

        this.popupWindow = new PopupWindow(anchorView.getContext());
        // The listener reaches back into this object's popupWindow field, so it is built after
        // that field is assigned.
        this.popupWindow.setTouchInterceptor(new PopupDismissTouchListener(this));
        this.windowManager = (WindowManager) anchorView.getContext().getSystemService(Context.WINDOW_SERVICE);

        // onInit runs inside the base constructor, so a subclass override runs before that
        // subclass's own field initializers.
        this.onInit();
    }

    protected void onInit() {
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        this.popupWindow.setContentView(contentView);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.popupWindow.setOnDismissListener(listener);
    }

    protected void show(boolean isPrincipal) {
        if (contentView == null) {
            // Guards show: without a content view there is nothing to size or display.
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }

        onPrepare();

        // background is private and never assigned here, so a plain BitmapDrawable is what gets
        // set unless that changes.
        if (background == null) {
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            this.popupWindow.setBackgroundDrawable(background);
        }

        int width;
        int height;
        if(isPrincipal) {
            // In landscape the display's width and height are swapped into height and width, so a
            // 1920x1080 landscape display yields width 1080 and height 1920, and the popup becomes
            // 540x960.
            if (anchorView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                width = windowManager.getDefaultDisplay().getHeight();
                height = windowManager.getDefaultDisplay().getWidth();
            } else {
                width = windowManager.getDefaultDisplay().getWidth();
                height = windowManager.getDefaultDisplay().getHeight();
            }
            this.popupWindow.setWindowLayoutMode(width / 2, height / 2);
            this.popupWindow.setWidth(width / 2);
            this.popupWindow.setHeight(height / 2);
        }
        else{
            // Non-principal popups size themselves to their content instead of to the display.
            this.popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            this.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        }

        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);

        this.popupWindow.setContentView(contentView);
    }

    protected void onPrepare() {
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

}
