/*
 * Posted by ModelEventListener when a connection is required. It puts the no-card message in the
 * view model title and sets loading to true, and does nothing when the view model is null.
 */
package com.brirevio.LeicaQ.view.play.browser;

import com.brirevio.LeicaQ.R;

class NoCardRunnable implements Runnable {
    final ModelEventListener listener;

    NoCardRunnable(ModelEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener.activity.viewModel != null) {
            this.listener.activity.viewModel.title.setValue(this.listener.activity.getText(R.string.msg_no_card_inserted).toString());
            this.listener.activity.viewModel.loading.setValue(Boolean.valueOf(true));
        }
    }
}
