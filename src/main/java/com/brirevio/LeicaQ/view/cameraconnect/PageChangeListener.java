/*
 * Handles page selection in the connect pager. It moves the indicator, and it passes the position
 * to the controller's browser when the position differs from the browser's default index. The
 * circle animation runs only on the CONNECTION page and is paused on every other attached page.
 */
package com.brirevio.LeicaQ.view.cameraconnect;

import android.view.ViewGroup;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.view.parts.CircleAnimationView;
import com.brirevio.LeicaQ.view.parts.ViewPagerIndicator;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    private final ViewPagerIndicator indicator;
    final PagerController controller;

    PageChangeListener(final PagerController controller, final ViewPagerIndicator indicator) {
        this.controller = controller;
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        indicator.setCurrentPosition(position);
        if (controller.browser != null && controller.browser.getDefaultIndex() != position) {
            controller.browser.setSelectedIndex(position);
        }
        // A child resumes only when its index equals the selected position and that position is
        // the CONNECTION ordinal, 0. For example, selecting position 1 (EXTERNAL) pauses every
        // child.
        for (int i = 0; i < controller.viewPager.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) controller.viewPager.getChildAt(i);
            CircleAnimationView view = (CircleAnimationView) group.findViewById(R.id.circle_surface);
            if (position == i && position == PageType.CONNECTION.ordinal()) {
                view.resumeAnimation();
            } else {
                view.pauseAnimation();
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
