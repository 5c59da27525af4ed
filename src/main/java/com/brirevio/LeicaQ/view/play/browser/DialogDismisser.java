/*
 * Runnable that removes dialog 50010, the same id UploadTask shows while copying.
 */
package com.brirevio.LeicaQ.view.play.browser;

class DialogDismisser implements Runnable {
    final MainBrowserActivity browser;

    DialogDismisser(MainBrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void run() {
        browser.removeDialog(50010);
    }
}
