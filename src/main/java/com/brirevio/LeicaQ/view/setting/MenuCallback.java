/*
 * UI hooks that the setting menu's transfer events call through the view model's handler.
 */
package com.brirevio.LeicaQ.view.setting;

public interface MenuCallback {

	void onItemsChanged();

    void onLoadingChanged();

    void onReloadRequested();
}
