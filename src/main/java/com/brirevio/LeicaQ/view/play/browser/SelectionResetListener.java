/*
 * Mode selector listener that resets the grid and sets selectedPosition to -1, so
 * getCurrentPosition falls back to the last item. It then rebuilds the screen through updateView.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.parts.SelectionListener;

class SelectionResetListener implements SelectionListener {
    final BrowserPresenter browser;

    SelectionResetListener(BrowserPresenter browser) {
        this.browser = browser;
    }

    @Override
    public void onSelectionChanged() {
        browser.contentGrid.reset();
        browser.selectedPosition = -1;
        browser.updateView();
    }
}
