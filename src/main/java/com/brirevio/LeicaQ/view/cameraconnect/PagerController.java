/*
 * Owns the connect screen's view pager. init stores the activity, controller and listener, then
 * builds the adapter, indicator and page change listener. release drops the activity and the
 * controller. selectPage and refreshPages post their work to the UI thread. Both do nothing before
 * init, because the viewPager is still null, and both do nothing after release, because the
 * activity is null.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.ViewPagerIndicator;

public class PagerController {

    ViewPager viewPager;
    Activity activity;
    CameraConnectController browser;
    PageSelectListener listener;

    private void setupPager() {
        viewPager = (ViewPager) activity.findViewById(R.id.circle_view_pager);
        CirclePagerAdapter adapter = new CirclePagerAdapter(activity, browser, new PageListenerForwarder(this));
        viewPager.setAdapter(adapter);

        final ViewPagerIndicator indicator = (ViewPagerIndicator) activity.findViewById(R.id.indicator);
        indicator.setCount(adapter.getCount());

        final ViewPager.OnPageChangeListener listener = new PageChangeListener(this, indicator);
        viewPager.setOnPageChangeListener(listener);
        // Called directly so that page 0 gets its indicator position and animation state at setup.
        // Setting the listener does not fire it.
        listener.onPageSelected(0);
    }

    /**
     * The browser's observables are released before the reference is dropped. The viewPager and
     * listener fields are kept.
     */
    public void release() {
        activity = null;
        if (browser != null) {
            browser.releaseObservables();
        }
        browser = null;
    }

    public void selectPage(int index) {
        if (viewPager != null && activity != null) {
            activity.runOnUiThread(new PageSelector(this, index));
        }
    }

    /**
     * The fields are assigned first because setupPager reads both the activity and the browser.
     */
    public void init(Activity activity, CameraConnectController browser, PageSelectListener listener) {
        this.activity = activity;
        this.browser = browser;
        this.listener = listener;
        setupPager();
    }

    public void refreshPages() {
        // リリースされている場合は処理をしない
        if (viewPager == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new AdapterRefresher(this));
    }
}
