/*
 * Posted by ChoiceCallback to hide the send-result panel on the handler's thread.
 */
package com.brirevio.LeicaQ.view.play.browser;

class HidePanelRunnable implements Runnable {
    final ChoiceCallback parent;

    HidePanelRunnable(final ChoiceCallback choiceCallback) {
        super();
        this.parent = choiceCallback;
    }

    @Override
    public void run() {
        this.parent.parent.browser.showSendResult(false);
    }
}
