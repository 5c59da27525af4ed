/*
 * Wraps one TextView with eight observable bindings from this package; each binding calls back
 * into this class or reads its fields to update the view. Values become text through the apply
 * methods, which hide the view or blank it for null. loadItem looks up a text entry in
 * LiveViewSession by a prefix and number. The shadow and plain TextStyle objects built by the
 * first constructor are the two looks that ShadowToggleBinding switches between.
 */
package com.brirevio.LeicaQ.view.parts;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.brirevio.LeicaQ.view.liveview.item.ItemTextEntry;
import com.brirevio.LeicaQ.view.liveview.support.LiveViewSession;

import java.util.Date;
import java.util.Locale;

public class StyledTextView {
    /**
     * Builds the default bindings and then, for a non-null view, the two styles. The shadow style
     * is a transparent background with an opaque black shadow of radius 0.5 offset by 2,2. The
     * plain style is the view's current background with no shadow. Any exception while building
     * them is swallowed, leaving a style null.
     */
    public StyledTextView(TextView textView) {
        this.stringBinding = new StringTextBinding(this, null);
        this.integerTextBinding = new IntegerTextBinding(this, 0);
        this.integerBinding = new IntegerBinding(this, 0);
        this.floatBinding = new FloatTextBinding(this, 0.0f);
        this.dateBinding = new DateTextBinding(this, null);
        this.visibilityBinding = new TextViewVisibilityBinding(this, true);
        this.shadowBinding = new ShadowToggleBinding(this, false);
        this.backgroundColorBinding = new BackgroundColorBinding(this, false);
        this.view = textView;
        this.shadowApplied = false;
        if (this.view != null) {
            try {
                this.shadowStyle = new TextStyle(this);
                this.shadowStyle.drawable = new ColorDrawable(0);
                // -16777216 is 0xFF000000, opaque black.
                this.shadowStyle.color = ((int) (-16777216));
                this.shadowStyle.shadowRadius = 0.5f;
                this.shadowStyle.shadowDx = 2.0f;
                this.shadowStyle.shadowDy = 2.0f;
                this.plainStyle = new TextStyle(this);
                this.plainStyle.drawable = this.view.getBackground();
                this.plainStyle.color = 0;
                this.plainStyle.shadowRadius = 0.0f;
                this.plainStyle.shadowDx = 0.0f;
                this.plainStyle.shadowDy = 0.0f;
            }
            catch (Exception e) {
            }
        }
    }

    /**
     * Sets up the same bindings for a slot filled by loadItem. prefix holds the 1-based index as
     * two digits, so index 0 gives "item_01_". hiddenVisibility 4 (INVISIBLE) keeps the layout
     * space when no entry is found. No TextStyle objects are built here.
     */
    public StyledTextView(TextView textView, int index, boolean bool) {
        this.stringBinding = new StringTextBinding(this, null);
        this.integerTextBinding = new IntegerTextBinding(this, 0);
        this.integerBinding = new IntegerBinding(this, 0);
        this.floatBinding = new FloatTextBinding(this, 0.0f);
        this.dateBinding = new DateTextBinding(this, null);
        this.visibilityBinding = new TextViewVisibilityBinding(this, true);
        this.shadowBinding = new ShadowToggleBinding(this, false);
        this.backgroundColorBinding = new BackgroundColorBinding(this, false);
        this.view = textView;
        this.index = index;
        this.indexed = bool;
        this.prefix = String.format(Locale.getDefault(), "item_%02d_", Integer.valueOf(this.index + 1));
        this.hiddenVisibility = 4;
    }

    void applyFloat(Float value) {
        if (this.view != null) {
            // A null value makes the view INVISIBLE (4) and keeps its old text; setting text does
            // not change visibility.
            if (value == null) {
                this.view.setVisibility(4);
            }
            else {
                this.view.setText(value.toString());
            }
        }
    }

    /**
     * Same null handling as applyFloat.
     */
    void applyInteger(Integer value) {
        if (this.view != null) {
            if (value == null) {
                this.view.setVisibility(4);
            }
            else {
                this.view.setText(value.toString());
            }
        }
    }

    void applyString(String value) {
        if (this.view != null) {
            // null is shown as empty text, and visibility is not touched.
            if (value == null) {
                this.view.setText("");
            }
            else {
                this.view.setText(value);
            }
        }
    }

    /**
     * Same null handling as applyFloat.
     */
    void applyDate(Date value) {
        if (this.view != null) {
            if (value == null) {
                this.view.setVisibility(4);
            }
            else {
                this.view.setText(value.toString());
            }
        }
    }

    /**
     * Builds the key from prefix and number: prefix "item_03_" and 7 give "item_03_7". It asks
     * LiveViewSession for an entry for this class and the indexed flag. A found entry's text is
     * shown, the view is made VISIBLE and consume is called on the entry; otherwise the view takes
     * hiddenVisibility. The view is invalidated in both cases.
     */
    protected void loadItem(int itemIndex) {
        if (this.view != null) {
            String str = String.format(Locale.getDefault(), "%s%d", new Object[] { this.prefix, Integer.valueOf(itemIndex) });
            ItemTextEntry entry = LiveViewSession.lookup(this.getClass(), this.indexed, str);
            if (entry != null) {
                this.view.setText(entry.text);
                this.view.setVisibility(0);
                entry.consume();
            }
            else {
                this.view.setVisibility(this.hiddenVisibility);
            }
            this.view.invalidate();
        }
    }

    public com.brirevio.LeicaQ.base.ValueBox stringBinding;
    public com.brirevio.LeicaQ.base.ValueBox integerTextBinding;
    public com.brirevio.LeicaQ.base.ValueBox integerBinding;
    public com.brirevio.LeicaQ.base.ValueBox floatBinding;
    public com.brirevio.LeicaQ.base.ValueBox dateBinding;
    public com.brirevio.LeicaQ.base.ValueBox visibilityBinding;
    public com.brirevio.LeicaQ.base.ValueBox shadowBinding;
    public com.brirevio.LeicaQ.base.ValueBox backgroundColorBinding;
    /**
     * Visibility that loadItem uses when no entry is found; it stays 0 (VISIBLE) unless the
     * indexed constructor sets 4.
     */
    protected int hiddenVisibility;
    protected boolean indexed;
    protected String prefix;
    /**
     * Which style ShadowToggleBinding last applied, so it can skip repeated values.
     */
    boolean shadowApplied;
    /**
     * Background as the view had it, with no shadow; may be null.
     */
    TextStyle plainStyle;
    TextStyle shadowStyle;
    TextView view;
    private int index;
}
