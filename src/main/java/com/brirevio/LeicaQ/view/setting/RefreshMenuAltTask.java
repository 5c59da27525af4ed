/*
 * Runs on the handler after a transfer finishes and asks the menu listener to reload and then to
 * redraw its items.
 */
package com.brirevio.LeicaQ.view.setting;

class RefreshMenuAltTask implements Runnable {

	final MenuEventListener listener;

    RefreshMenuAltTask(MenuEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.viewModel.listener.onReloadRequested();
        this.listener.viewModel.listener.onItemsChanged();
    }
}
