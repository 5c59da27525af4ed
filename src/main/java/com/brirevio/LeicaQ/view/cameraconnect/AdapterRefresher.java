/*
 * A Runnable posted to the UI thread. It tells the pager adapter that its data changed, then
 * resizes the page indicator to the adapter's new page count.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.ViewPagerIndicator;

class AdapterRefresher implements Runnable {
    final PagerController controller;

    AdapterRefresher(final PagerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.viewPager.getAdapter().notifyDataSetChanged();
        ViewPagerIndicator indicator = (ViewPagerIndicator) controller.activity.findViewById(R.id.indicator);
        indicator.setCount(controller.viewPager.getAdapter().getCount());
    }
}
