/*
 * Runs on the handler when a transfer starts and tells the menu listener that loading has changed.
 */
package com.brirevio.LeicaQ.view.setting;

class ShowMenuTask implements Runnable {

	final MenuEventListener listener;

    ShowMenuTask(MenuEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.viewModel.listener.onLoadingChanged();
    }
}
