/*
 * Connects a preview activity's views to a ContentBrowserPresenter. attach stores both, binds the
 * position label and sets up the image flipper with its page and touch listeners, and detach drops
 * them again. The package's listeners read the activity, flipper, model and touching fields
 * directly, so they rely on attach having run. Both menus change visibility together, either
 * directly or through a handler that hides them after a delay, and the contents can be refreshed
 * or reloaded into the flipper.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.ImageFlipper;
import com.brirevio.LeicaQ.view.parts.StyledTextView;

import java.util.ArrayList;

public class OneContentPreviewController {
    Activity activity;
    ImageFlipper flipper;
    ContentBrowserPresenter model;
    private StyledTextView positionView;
    private MenuHideHandler hideHandler;
    /**
     * Set while a drag or a second finger is seen, so that the touch listener can tell a tap from
     * a gesture.
     */
    boolean touching;

    public OneContentPreviewController() {
        this.flipper = null;
        this.positionView = null;
        this.hideHandler = null;
        this.touching = false;
    }

    void setMenuVisibility(final int n) {
        // Does nothing before attach or after detach, when the activity or model is null.
        if (this.activity == null) {
            return;
        }
        if (this.model == null) {
            return;
        }
        final View viewById = this.activity.findViewById(R.id.top_menu_area);
        if (viewById != null) {
            viewById.setVisibility(n);
        }
        final View viewById2 = this.activity.findViewById(R.id.smart_operation_bottom_menu);
        if (viewById2 != null) {
            viewById2.setVisibility(n);
        }
    }

    private void setupFlipper() {
        this.flipper = (ImageFlipper)this.activity.findViewById(R.id.one_content_preview_flipper);
        if (this.flipper != null) {
            this.flipper.setItems(this.model.getItems(), this.model.getPosition());
            this.flipper.setListener(new FlipperListener(this));
            this.flipper.setOnTouchListener(new MenuToggleTouchListener(this));
        }
    }

    private void setupPositionView() {
        this.positionView = new StyledTextView((TextView)this.activity.findViewById(R.id.corporates_light_one_content_file_pos));
        this.model.messageText.bind(this.positionView.stringBinding);
    }

    public void attach(final Activity activity, final ContentBrowserPresenter model) {
        this.activity = activity;
        this.model = model;
        // attach creates a new hide handler each time; detach nulls it, after which
        // scheduleMenuHide does nothing.
        this.hideHandler = new MenuHideHandler();
        this.hideHandler.owner = this;
        this.setupPositionView();
        this.setupFlipper();
    }

    public void bindBottomButtons(final ShareMenuController shareMenuController) {
        shareMenuController.bindButtons(this.activity.findViewById(R.id.smart_operation_bottom_menu), (ImageButton)this.activity.findViewById(R.id.bottom_operation_down), (ImageButton)this.activity.findViewById(R.id.bottom_operation_up), (ImageButton)this.activity.findViewById(R.id.bottom_operation_trash));
    }

    public boolean isFlipperZoomed() {
        return this.flipper != null && this.flipper.isZoomed();
    }

    public boolean refreshContents(final Handler handler) {
        this.model.refresh();
        final ArrayList items = this.model.getItems();
        if (items.size() <= 0) {
            return false;
        }
        // The stored position is clamped to the last index; for example, position 5 with 3 items
        // becomes 2. An empty list has already returned false before any flipper update.
        int n = this.model.getPosition();
        if (n >= items.size()) {
            n = items.size() - 1;
        }
        if (handler != null) {
            // The flipper update is posted rather than run, and it is skipped when handler is
            // null, yet the update flag is still set and true is returned.
            handler.post(new FlipperUpdateRunnable(this, items, n));
        }
        this.model.getBundle().putBoolean("ContentsUpdateKey", true);
        return true;
    }

    public void detach() {
        this.activity = null;
        if (this.model != null) {
            this.model.releaseObservables();
        }
        this.model = null;
        this.hideHandler = null;
    }

    public void scheduleMenuHide() {
        if (this.hideHandler != null) {
            this.hideHandler.scheduleHide();
        }
    }

    public boolean reloadContents() {
        if (this.model == null || this.flipper == null) {
            return false;
        }
        this.model.reloadItems();
        this.flipper.setItems(this.model.getItems(), this.model.getPosition());
        // Unlike refreshContents, this updates the flipper directly with the model's unclamped
        // position. It returns true when at least one item remains.
        return this.model.getItems() != null && this.model.getItems().size() != 0;
    }
}
