/*
 * Handles a tap on one entry of an app-choice list: the tapped view's tag picks an app from the
 * list, the share view is closed and dropped, that app becomes the controller's default target,
 * and playOrShare runs.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.view.View;

import com.brirevio.LeicaQ.model.share.AppInfo;
import com.brirevio.LeicaQ.util.AppLog;

import java.util.List;

class AppSelectListener implements View.OnClickListener {
    final ShareMenuController browser;
    private final List apps;

    AppSelectListener(final ShareMenuController browser, final List apps) {
        super();
        this.browser = browser;
        this.apps = apps;
    }

    @Override
    public void onClick(final View view) {
        // The view must carry an Integer tag that is a valid index into apps; a null tag fails on
        // unboxing.
        Integer tag = (Integer)view.getTag();
        AppLog.info(ShareMenuController.TAG, String.format("index[%d], app[%s]", tag, this.browser.getTargetLabel(tag.intValue())));
        this.browser.shareView.close();
        this.browser.shareView = null;
        this.browser.defaultTarget = (AppInfo)this.apps.get(tag.intValue());
        this.browser.playOrShare();
    }
}
