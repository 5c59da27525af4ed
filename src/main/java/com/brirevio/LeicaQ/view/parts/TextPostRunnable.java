/*
 * Runs on the UI handler, sets the controller's titleBinding to the given text, and copies the
 * binding's resulting value into albumName.
 */
package com.brirevio.LeicaQ.view.parts;

class TextPostRunnable implements Runnable {

    TextPostRunnable(SelectionListController parent, String text) {
        this.owner = parent;
        this.text = text;
    }

    @Override
    public void run() {
        this.owner.titleBinding.setValue(this.text);
        this.owner.albumName = (String) this.owner.titleBinding.getValue();
    }

    final SelectionListController owner;
    private final String text;
}
