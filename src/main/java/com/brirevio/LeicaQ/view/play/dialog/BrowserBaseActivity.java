package com.brirevio.LeicaQ.view.play.dialog;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.brirevio.LeicaQ.view.control.ControlActivity;
import com.brirevio.LeicaQ.view.control.LiveViewModeHandler;
import com.brirevio.LeicaQ.view.control.MenuActionListener;
import com.brirevio.LeicaQ.view.control.MenuController;

/**
 * Base of the browsers opened from the main browser: the options menu goes through menuController,
 * and the live view button leaves through liveViewModeHandler, which writes the next screen into
 * the view state's bundle before finishing.
 */
public class BrowserBaseActivity extends ControlActivity implements MenuActionListener {
    protected MenuController menuController;
    protected LiveViewModeHandler liveViewModeHandler;

    @Override
    public void onMenuAction() {
    }

    public void OnClickLiveView(View view) {
        if (liveViewModeHandler != null) {
            liveViewModeHandler.showLiveView(this, createViewState(), contextHandler);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (menuController == null || !menuController.prepareMenu(menu)) {
            return false;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuController != null && menuController.onMenuItemSelected(item);
    }
}
