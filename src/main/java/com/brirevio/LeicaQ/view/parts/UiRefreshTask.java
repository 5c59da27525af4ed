/*
 * Runs on uiHandler after ContentLoader builds its list. It publishes the item and selection
 * counts; for a non-empty list it also sets selectedFlag and selects an index.
 */
package com.brirevio.LeicaQ.view.parts;

class UiRefreshTask implements Runnable {
    final LoadCompletionPoster poster;

    UiRefreshTask(LoadCompletionPoster poster) {
        this.poster = poster;
    }

    @Override
    public void run() {
        this.poster.loader.browser.countBinding.setValue(this.poster.loader.browser.itemCount);
        this.poster.loader.browser.selectedCountBinding.setValue(this.poster.loader.browser.selectedIndices.size());

        if (this.poster.loader.browser.itemCount > 0) {
            this.poster.loader.browser.selectedFlag.setValue(true);

            // A focusedIndex of -1 selects the last item, and other values are capped at it; e.g.
            // with itemCount 10, focusedIndex 15 selects 9 and focusedIndex 4 selects 4.
            if (this.poster.loader.browser.focusedIndex == -1) {
                this.poster.loader.browser.selectIndex(this.poster.loader.browser.itemCount - 1);
            } else {
                this.poster.loader.browser.selectIndex(Math.min(this.poster.loader.browser.focusedIndex, this.poster.loader.browser.itemCount - 1));
            }
        }
    }
}
