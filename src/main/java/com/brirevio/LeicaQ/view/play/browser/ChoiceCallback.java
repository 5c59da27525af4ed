/*
 * Receives the outcome of checkForResults and turns it into a show or hide of the send-result
 * panel, posted through the controller's handler, which it reaches via the parent runnable.
 */
package com.brirevio.LeicaQ.view.play.browser;

class ChoiceCallback implements ResultCallback {
    final CheckRunnable parent;

    ChoiceCallback(final CheckRunnable checkRunnable) {
        super();
        this.parent = checkRunnable;
    }

    @Override
    public void onChoice(final int which) {
        // 0 leaves the panel alone, 1 shows the result, any other value hides it
        switch(which) {
            case 0: {
                break;
            }
            case 1: {
                // Posting makes showSendResult run on the handler's thread; with no handler the
                // choice is dropped.
                if(this.parent.browser.handler != null) {
                    this.parent.browser.handler.post(new ShowPanelRunnable(this));
                }

                break;
            }
            default: {
                if(this.parent.browser.handler != null) {
                    this.parent.browser.handler.post(new HidePanelRunnable(this));
                }

                break;
            }
        }
    }
}
