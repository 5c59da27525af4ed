/*
 * Carries the index and count from one camera event into the view model's observable counters when
 * the posted task runs. Any exception while setting them is printed, not thrown.
 */
package com.brirevio.LeicaQ.view.play.browser;

class UpdateCountersRunnable implements Runnable {

    private final int index;
    private final int count;
    final MainBrowserViewModel viewModel;

    UpdateCountersRunnable(MainBrowserViewModel mainBrowserViewModel, int currentIndex, int totalCount) {
        viewModel = mainBrowserViewModel;
        index = currentIndex;
        count = totalCount;
    }

    @Override
    public void run() {
        // Index is written before count, so a failure on the index leaves totalCount unchanged.
        try {
            viewModel.currentIndex.setValue(index);
            viewModel.totalCount.setValue(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
