/*
 * Selection callback given to the mode selector. On each change it resets the list, clears the
 * selected position, passes false to onSelectModeChanged() and reloads the current folder with a
 * cleared list.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.view.parts.SelectionListener;

class PartsResetCallback implements SelectionListener {

    final MainBrowserViewModel viewModel;

    PartsResetCallback(MainBrowserViewModel mainBrowserViewModel) {
        viewModel = mainBrowserViewModel;
    }

    @Override
    public void onSelectionChanged() {
        if (viewModel.itemList != null) {
            viewModel.itemList.reset();
            viewModel.selectedPosition = -1;
            viewModel.itemList.onSelectModeChanged(false);
            viewModel.reloadCurrent();
        }
    }
}
