/*
 * Builds the options menu from the setting menu model in two passes. The first prepare call clears
 * the menu and posts a request to reopen it; the second fills it with one item per setting, with
 * ids starting at 1. Selecting a submenu item tells the listener and then opens the submenu. init
 * must run first, because prepare and selection both use the activity and handler it sets.
 */
package com.brirevio.LeicaQ.view.control;

import android.app.Activity;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import com.brirevio.LeicaQ.view.setting.SettingItem;
import com.brirevio.LeicaQ.view.setting.SettingMenuViewModel;
import com.brirevio.LeicaQ.view.setting.SubmenuItem;

import java.util.List;

public class MenuController {

	private boolean hasError = false;
	/**
	 * Title of the last handled selection; picking the same title again is ignored until the menu
	 * is rebuilt.
	 */
	private String lastTitle = "";

	Activity activity = null;
	private Handler handler = null;

	private SettingMenuViewModel menuModel = null;
	private List items = null;

	private MenuActionListener listener = null;

	/**
	 * Returns true even when building fails, since failure only sets hasError. The model is
	 * created once and reloaded on every build.
	 */
	private boolean populateMenu(Menu menu) {
		menu.clear();
		lastTitle = "";

		try {
			if (menuModel == null) {
				menuModel = new SettingMenuViewModel(activity, handler, null);
			}
			menuModel.reload();

			items = menuModel.buildMenuItems();
			for (int i = 0; i < items.size(); i++) {
				// Item ids are the list index plus 1, so id 3 maps back to items.get(2) in
				// onMenuItemSelected.
				menu.add(Menu.NONE, i + 1, Menu.NONE, ((SettingItem) items.get(i)).label);
			}
			hasError = false;
			return true;

		} catch (Exception ex) {
			hasError = true;
		}
		return true;
	}

	/**
	 * Flips on each prepareMenu call, so the menu is built on every second call.
	 */
	private boolean menuRequested = false;

	public void init(Activity activity, Handler handler, final MenuActionListener listener) {
		this.activity = activity;
		this.handler = handler;
		this.listener = listener;
		this.menuRequested = false;
	}

	public boolean prepareMenu(Menu menu) {
		boolean ret = false;
		if(menuRequested) {
			menuRequested = false;
			ret = populateMenu(menu);
		}else {
			menu.clear();
			menuRequested = true;
			// The reopen is posted so it runs after this prepare returns; a finishing activity
			// gets no reopen.
			if (activity != null && handler != null && ! activity.isFinishing()) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						activity.openOptionsMenu();
					}
				});
			}
		}
		return ret;
	}

	public boolean onMenuItemSelected(MenuItem menuItem) {
		boolean ret = false;
		if (!this.activity.isFinishing()) {
			if (lastTitle.equals(menuItem.getTitle().toString()) == false) {
				lastTitle = menuItem.getTitle().toString();
				if(hasError) {
					menuItem.getItemId();
					 if(0 != 0){
						 if(listener != null) listener.onMenuAction();
						 this.activity.startActivityForResult(null, 7);
					 }
				} else {
					int i = menuItem.getItemId() - 1;
					// An id outside the list, or an item that is not a submenu, is consumed
					// without action but still returns true.
					if(i >= 0 && i < items.size()) {
						if(items.get(i) instanceof SubmenuItem){
                            if(listener != null) listener.onMenuAction();
							((SubmenuItem) items.get(i)).open(this.activity);
						}
					}
				}
				ret = true;
			}
		}
		return ret;
	}
}
