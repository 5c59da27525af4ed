/*
 * Runs on the handler after a transfer fails and asks the menu listener to reload and then to
 * redraw its items.
 */
package com.brirevio.LeicaQ.view.setting;

class RefreshMenuTask implements Runnable {

	final MenuEventListener listener;

    RefreshMenuTask(MenuEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.viewModel.listener.onReloadRequested();
        this.listener.viewModel.listener.onItemsChanged();
    }
}
