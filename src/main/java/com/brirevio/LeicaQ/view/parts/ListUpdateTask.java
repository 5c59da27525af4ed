package com.brirevio.LeicaQ.view.parts;

/**
 * Posted to uiHandler after a rebuild. It publishes the count and selection size, and sets
 * selectedFlag only for a non-empty list.
 */
class ListUpdateTask implements Runnable {
    final ListRebuilder rebuilder;

    ListUpdateTask(ListRebuilder rebuilder) {
        this.rebuilder = rebuilder;
    }

    @Override
    public void run() {
        this.rebuilder.browser.countBinding.setValue(this.rebuilder.browser.itemCount);
        this.rebuilder.browser.selectedCountBinding.setValue(this.rebuilder.browser.selectedIndices.size());

        if (this.rebuilder.browser.itemCount > 0) {
            this.rebuilder.browser.selectedFlag.setValue(true);
        }
    }
}
