package com.brirevio.LeicaQ.view.parts;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup grid of share targets over the anchor view: each entry is its icon above its label, and
 * a tap goes to the entry's listener with the entry's tag on the tapped view.
 */
public class MenuView extends BasePopupWindow {
    private final List<MenuEntry> entries = new ArrayList<MenuEntry>();
    private int columns = 1;

    public MenuView(View anchorView) {
        super(anchorView);
    }

    public void setListener(PopupWindow.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void addItem(MenuEntry entry) {
        entries.add(entry);
    }

    /**
     * Number of entries per row.
     */
    public void setMode(int columns) {
        this.columns = Math.max(1, columns);
    }

    /**
     * Builds the grid and shows it centred over the anchor; principal 1 sizes it to half the
     * screen.
     */
    public void setLayout(int principal, float density) {
        int pad = (int) (8 * density);
        LinearLayout grid = new LinearLayout(anchorView.getContext());
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setBackgroundColor(0xFF202020);
        LinearLayout row = null;
        for (int i = 0; i < entries.size(); i++) {
            if (i % columns == 0) {
                row = new LinearLayout(anchorView.getContext());
                grid.addView(row);
            }
            MenuEntry entry = entries.get(i);
            TextView item = new TextView(anchorView.getContext());
            item.setText(entry.label);
            item.setTextColor(0xFFFFFFFF);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setCompoundDrawablesWithIntrinsicBounds(null, entry.icon, null, null);
            item.setTag(entry.tag);
            item.setOnClickListener(entry.clickListener);
            row.addView(item);
        }
        setContentView(grid);
        show(principal == 1);
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    public void close() {
        dismiss();
    }
}
