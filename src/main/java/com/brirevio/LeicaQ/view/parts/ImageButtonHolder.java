/*
 * Wraps one ImageButton together with six observable values, each a binding class in this package
 * that pushes its changes onto the button: enabled, selected, visibility, clickable, focusable and
 * image resource. The bindings are public, so other code can drive the button through them. Each
 * binding ignores changes while the button is null.
 */
package com.brirevio.LeicaQ.view.parts;

import android.widget.ImageButton;

public class ImageButtonHolder {
    /**
     * Start values: enabled, visible, clickable and focusable true, selected false, image id 0,
     * and hiding makes the button GONE.
     */
    public ImageButtonHolder(ImageButton button) {
        goneOnHide = true;
        this.enabledBinding = new EnabledBinding(this, true);
        this.selectedBinding = new SelectedBinding(this, false);
        this.visibilityBinding = new VisibilityBinding(this, true);
        this.clickableBinding = new ClickableBinding(this, true);
        this.focusableBinding = new FocusableBinding(this, true);
        // Id 0 is skipped by ImageResourceBinding, so the button keeps its own image until a
        // nonzero id is set.
        this.imageResourceBinding = new ImageResourceBinding(this, 0);
        this.button = button;
    }

    /**
     * Same start values as the first constructor, except that goneWhenHidden then decides whether
     * hiding uses GONE (true) or INVISIBLE (false).
     */
    public ImageButtonHolder(ImageButton button, boolean goneWhenHidden) {
        goneOnHide = true;
        this.enabledBinding = new EnabledBinding(this, true);
        this.selectedBinding = new SelectedBinding(this, false);
        this.visibilityBinding = new VisibilityBinding(this, true);
        this.clickableBinding = new ClickableBinding(this, true);
        this.focusableBinding = new FocusableBinding(this, true);
        this.imageResourceBinding = new ImageResourceBinding(this, 0);
        this.button = button;
        goneOnHide = goneWhenHidden;
    }

    /**
     * Read by VisibilityBinding when hiding the button.
     */
    boolean goneOnHide;
    public com.brirevio.LeicaQ.base.ValueBox enabledBinding;
    public com.brirevio.LeicaQ.base.ValueBox selectedBinding;
    public com.brirevio.LeicaQ.base.ValueBox visibilityBinding;
    public com.brirevio.LeicaQ.base.ValueBox clickableBinding;
    public com.brirevio.LeicaQ.base.ValueBox focusableBinding;
    public com.brirevio.LeicaQ.base.ValueBox imageResourceBinding;
    ImageButton button;
}
