/*
 * A Runnable for the UI thread that asks the pager's adapter to bind the given page. The cast
 * throws if the adapter is not a CirclePagerAdapter.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

class PageSelector implements Runnable {
    final PagerController controller;
    private final int page;

    PageSelector(final PagerController controller, int page) {
        this.controller = controller;
        this.page = page;
    }

    @Override
    public void run() {
        ((CirclePagerAdapter) controller.viewPager.getAdapter()).bindItem(page);
    }
}
