/*
 * Posted by ChoiceCallback to show the send-result panel on the handler's thread.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ShowPanelRunnable implements Runnable {
    final ChoiceCallback parent;

    ShowPanelRunnable(final ChoiceCallback choiceCallback) {
        super();
        this.parent = choiceCallback;
    }

    @Override
    public void run() {
        this.parent.parent.browser.showSendResult(true);
    }
}
