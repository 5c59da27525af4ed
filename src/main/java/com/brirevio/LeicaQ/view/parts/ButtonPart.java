/*
 * Wraps one Button in two ValueBox bindings. Each binding's onChanged pushes the new value to the
 * widget.
 */
package com.brirevio.LeicaQ.view.parts;

import android.view.View;
import android.widget.Button;

import com.brirevio.LeicaQ.base.ValueBox;

/**
 * Bindings for one Button: its text, and its visibility (hidden means GONE).
 */
public class ButtonPart {
    final Button label;
    public ValueBox textBinding;
    public ValueBox visibilityBinding;

    public ButtonPart(Button button) {
        this.label = button;
        // LabelTextBinding gets this part and a null starting value.
        this.textBinding = new LabelTextBinding(this, null);
        // Starts visible. Values set here must be non-null Booleans, because onChanged unboxes
        // them.
        this.visibilityBinding = new ValueBox(Boolean.TRUE) {
            @Override
            public void onChanged(Object v) {
                label.setVisibility((Boolean) v ? View.VISIBLE : View.GONE);
            }
        };
    }
}
