/*
 * Presenter for a one-item-at-a-time content browser: it builds ThumbnailItem wrappers from the
 * loader returned by ServiceFactory.getRemoteLoader(), tracks the current position and exposes the
 * current item's state through ObservableValue fields. Selecting an item posts a position message,
 * updates the share controller's buttons, applies the item's state at once, then starts a
 * PositionLoadTask thread that waits for the preview and posts BindItemRunnable to apply it again
 * on the handler thread. Temperature events and messages reach the activity or the
 * BrowserCallback2 through handler posts, so attach() must supply context, handler and callback
 * first.
 */
package com.brirevio.LeicaQ.view.play.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ObservableValue;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.MediaFile;
import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.MediaItem;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.CamEvent;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.model.service.thumbnail.CameraThumbnailLoader;
import com.brirevio.LeicaQ.util.AppUtils;
import com.brirevio.LeicaQ.view.control.ViewState;
import com.brirevio.LeicaQ.view.parts.SelectionListController;
import com.brirevio.LeicaQ.view.parts.ThumbnailItem;
import com.brirevio.LeicaQ.view.smartoperation.ContentPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ContentBrowserPresenter  extends ViewState{
	/**
	 * Index into items of the shown item; read by PositionLoadTask and BindItemRunnable on other
	 * threads.
	 */
	int position;
	private int lastIndex;
	
	/**
	 * One ThumbnailItem per loader index; a new list is assigned on every load, so a list obtained
	 * earlier from getItems is not updated.
	 */
	ArrayList items;
	
	/**
	 * Holds only the most recent thread started by showCurrentItem.
	 */
	private Thread loadThread;
	
	/**
	 * When true, filterFlag finishes the activity.
	 */
	private boolean disconnected;
	
	/**
	 * Last text shown by ShowMessageRunnable; reused when an empty message is posted.
	 */
	String statusMessage;
	BrowserCallback2 callback;
	
	private ShareMenuController controller;
	
	private String title;

	/**
	 * When true, selectItem posts an empty message instead of the position text.
	 */
	private boolean forceRefresh = false;
	
	public ObservableValue searchText = new ObservableValue("");
	public ObservableValue messageText = new ObservableValue("");
	public ObservableValue isLocked = new ObservableValue(Boolean.FALSE);

	public ObservableValue isSaved = new ObservableValue(Boolean.TRUE);
	public ObservableValue fileName = new ObservableValue("");
	public ObservableValue dateText = new ObservableValue("");
	public ObservableValue isSelected = new ObservableValue(Boolean.FALSE);
	public ObservableValue isLoading = new ObservableValue(Boolean.FALSE);

	public ObservableValue isEnabled = new ObservableValue(Boolean.TRUE);
	public ObservableValue isVisible = new ObservableValue(Boolean.TRUE);

	public ContentBrowserPresenter(Context context, Handler handler) {
		super(context, handler);
		loadItems();
	}

	/**
	 * Copies one item's lock flag, saved flag, title, date text and copy selection into the
	 * observables. An item that is not loaded yet clears these values, except isSaved, which keeps
	 * its previous value.
	 */
	void applyItemState(ThumbnailItem thumb) {
		if (thumb.getItem() != null) {
			BaseItem item = thumb.getItem();
			isLocked.setValue(((Boolean)item.isCategoryTwo()).booleanValue());
			
			// Any non-zero type code counts as saved; only 0 means not saved.
			if(item.getTypeCode() != 0){
				isSaved.setValue(true);
			}else{
				isSaved.setValue(false);
			}
			
			fileName.setValue(item.getTitle());
			Date date = item.getDate();
			if (date != null) {
				dateText.setValue(date.toLocaleString());
			} else {
				dateText.setValue("");
			}
			
			CameraState cs = ModelManager.getDeviceHolder().getCameraState();
			// Only the bits above the low 16 are compared, so statuses 0x10000 through 0x1FFFF
			// pass; for example 0x10005 & ~0xFFFF is 0x10000. With no camera state selection is
			// off.
			boolean isCopyable = cs != null ? ((cs.status & ~0xffff) == 65536) : false;
			if(isCopyable){
				// Both the camera status and the item itself must allow copying.
				isCopyable = thumb.isCopyable();
			}
			
			isSelected.setValue(isCopyable);
		} else {
			isLocked.setValue(Boolean.FALSE);
			fileName.setValue("");
			dateText.setValue("");
			isSelected.setValue(Boolean.FALSE);
		}
	}

	/**
	 * Builds one ThumbnailItem per loader index; a null loader gives count 0, so loader.getItem is
	 * never reached.
	 */
	private void loadItems() {
		items = new ArrayList();
		ThumbnailLoader loader = ServiceFactory.getRemoteLoader();
		int count = 0;
		if (loader != null) {
			count = loader.getCount();
		}
		if (loader instanceof CameraThumbnailLoader) {
			// Camera-loader entries are created without a model item; other loaders supply the
			// item now.
			for (int i = 0; i < count; i++) {
				ThumbnailItem ti = new ThumbnailItem(null, i, handler, loader);
				items.add(ti);
			}
		} else {
			for (int i = 0; i < count; i++) {
				ThumbnailItem ti = new ThumbnailItem(loader.getItem(i), i, handler,
						loader);
				items.add(ti);
			}
		}
	}

	/**
	 * Applies the state at once so the view updates before the preview is ready, then starts a new
	 * thread on each call; position must be a valid index or get throws.
	 */
	private void showCurrentItem() {
		ThumbnailItem thumb = ((ThumbnailItem) items
				.get(position));
		applyItemState(thumb);
		PositionLoadTask op = new PositionLoadTask(this);
		loadThread = new Thread(op);
		loadThread.start();
	}

	/**
	 * Listeners are removed before the controller is released and dropped, then the base class
	 * releases its own state.
	 */
	@Override
	public void release() {
		releaseObservables();
		if (controller != null)
			controller.release();
		controller = null;
		super.release();
	}

	public void setPosition(int selected) {
		this.position = selected;
	}
	
	/**
	 * Replaces the context, handler and callback given at construction; items already built were
	 * handed the earlier handler.
	 */
	public void attach(Context context, Handler handler, BrowserCallback2 callback) {
		this.context = context;
		this.handler = handler;
		this.callback = callback;
	}

	/**
	 * A "high" temperature is forwarded on every event, while "assert" is forwarded only once,
	 * guarded by the HighTemperature preference, which is set here and never cleared.
	 */
	@Override
	public void handleEvent(CamEvent evt) {
		String status = evt.getTemperature();
		if (status.equalsIgnoreCase("high")&&handler!=null) {
			handler.post(new HighTempNotifyRunnable(this));
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean assertChecked = prefs.getBoolean("HighTemperature", false);
		if (assertChecked == false) {
			if (status.equalsIgnoreCase("assert")) {
				// commit() writes synchronously, so the flag is stored before the notice is
				// posted.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("HighTemperature", true);
				editor.commit();
				if(handler!=null){
					handler.post(new AssertNotifyRunnable(this));
				}
			}
		}
	}
	
	public void setController(ShareMenuController controller) {
		this.controller = controller;
	}

	public void setTitle(String title) {
		this.title = title;
	}	
	
	/**
	 * Nothing is shown until both context and handler are set. hideButton becomes
	 * ShowMessageRunnable's visible flag, so true makes the cancel button visible.
	 */
	public void showMessage(String message, boolean hideButton) {
		if (context != null && handler != null)
			handler.post(new ShowMessageRunnable(this, message, hideButton));
	}
	
	/**
	 * Finishes the activity for a camera loader or when marked disconnected; the base result is
	 * returned either way, and context must be an Activity.
	 */
	@Override
	public boolean filterFlag(boolean connected) {
		if((isDeviceService() || disconnected)
				&& context != null)
			((Activity) context).finish();
		return super.filterFlag(connected);
	}

	/**
	 * Records the disconnect in the bundle, under DeviceDisconnectedKey for a camera loader and
	 * DeviceDisconnectedNoRefleshKey otherwise, and always reports it handled.
	 */
	@Override
	public boolean onDisconnected(int evt) {
		if(getBundle()!=null){
			if(isDeviceService())
				getBundle().putBoolean("DeviceDisconnectedKey", true);
			else getBundle().putBoolean("DeviceDisconnectedNoRefleshKey", true);
		}
		return true;
	}
	
	public boolean isDisconnected() {
		return disconnected;
	}


	/**
	 * Also called from release(). The controller only has its views cleared here; it is not
	 * released.
	 */
	public void releaseObservables(){
		if(messageText!=null)
			messageText.removeListener();
		if(isLocked!=null)
			isLocked.removeListener();
		if(isSaved!=null)
			isSaved.removeListener();
		if(fileName!=null)
			fileName.removeListener();
		if(dateText!=null)
			dateText.removeListener();
		if(isSelected!=null)
			isSelected.removeListener();
		if(isLoading!=null)
			isLoading.removeListener();
		if(isEnabled!=null)
			isEnabled.removeListener();
		if(isVisible!=null)
			isVisible.removeListener();
		if(controller != null){
			controller.clearViews();
		}
		}
	
	public void setLastIndex(int index) {
		this.lastIndex = index;
	}
	
	public void setDisconnected(boolean disconnected) {
		this.disconnected = disconnected;
	}

	public ArrayList getItems() {
		return items;
	}
	
	/**
	 * An index at or past the end only refreshes the controller's buttons with no selection; with
	 * an empty list every index takes that branch. A valid index posts the position text, updates
	 * the buttons for that item, stores the position and shows it.
	 */
	public void selectItem(int index) {
			if (items.size() <= index) {
				if (controller != null) {
					controller.updateButtons(AppUtils.isServiceConnected(),(SelectionListController) null);
				}
			} else {
				if(isForceRefresh()){
					showMessage("",true);
				}else{
				// The text is 1-based: index 2 of 5 items is formatted with 3 and 5.
				showMessage(String.format(context.getResources().getString(
					R.string.fmt_for_content_position_a), index + 1, items.size()),
					false);
				}
				if (controller != null) {
					controller.updateButtonsFor(
							isDeviceService(), (ThumbnailItem) items.get(index));
				}
				this.position = index;
				showCurrentItem();
			}
	}
	
	public void setInvalidViewVisible(boolean visible){
		if(context!=null){
			View view = ((Activity)context).findViewById(R.id.operation_invalid_view);
			
			// GONE rather than INVISIBLE, so the hidden view takes no layout space; nothing
			// happens without a context or the view.
			int vis = visible ? View.VISIBLE : View.GONE;
			if(view!=null)
				view.setVisibility(vis);
		}
	}
	
	public int getPosition(){
		return this.position;
	}

	public void setForceRefresh(boolean force) {
		this.forceRefresh = force;
	}

	public ShareMenuController getController() {
		return controller;
	}

	/**
	 * Same building as loadItems, but the loader is refreshed first and the kept position is then
	 * clamped into the new list and selected.
	 */
	public void reloadItems() {
		items = new ArrayList();
		ThumbnailLoader remoteLoader = ServiceFactory
				.getRemoteLoader();
		
		int count = 0;
		if (remoteLoader != null) {
			// refresh() runs before getCount, so the count comes from the updated loader.
			remoteLoader.refresh();
			
			count = remoteLoader.getCount();
		}
		if (remoteLoader instanceof CameraThumbnailLoader) {
			for (int i = 0; i < count; i++) {
				ThumbnailItem ti = new ThumbnailItem(null, i, handler,
						remoteLoader);
				items.add(ti);
			}
		} else {
			for (int i = 0; i < count; i++) {
				ThumbnailItem ti = new ThumbnailItem(
						remoteLoader.getItem(i), i, handler,
						remoteLoader);
				items.add(ti);
			}
		}

		// Position 7 with 5 items gives min(4, 7) = 4; with 0 items min(-1, 7) = -1 and max lifts
		// it to 0, which selectItem treats as past the end.
		position = Math.max(0, Math.min(items.size() - 1, position));
		
		selectItem(position);
	}
	
	/**
	 * A supported item opens in an outside viewer when LocalMoviePlayerSelection is on, it is a
	 * MediaFile and some activity resolves the intent; otherwise ContentPlayerActivity gets the
	 * position. A burst item opens GroupBrowserActivity for its folder, and any other item does
	 * nothing.
	 */
	public void openItem() {
		if (items.size() > this.getPosition()) {
			final ThumbnailItem ti = (ThumbnailItem) items.get(getPosition());
			if (ti != null) {
				
				if (ti.isSupported()) {				
					SharedPreferences prefs = PreferenceManager
							.getDefaultSharedPreferences(context);
					boolean localSelect = prefs
							.getBoolean("LocalMoviePlayerSelection",
									false);

					BaseItem item = ti.getItem();
					if (item instanceof MediaFile && localSelect) {
						MediaFile mi = (MediaFile) item;
						Uri uri = Uri.fromFile(new File(mi.dataPath));
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						intent.setDataAndType(uri, mi.mimeType);
						PackageManager manager = context.getPackageManager();
						List<ResolveInfo> resolves = manager
								.queryIntentActivities(intent, 0);
						// With no app for the file's MIME type, control falls through to the
						// built-in player.
						if (resolves.size() > 0) {
							((Activity) context).startActivity(intent);
							return;
						}
					}
					
					Intent intent = new Intent(context,
							ContentPlayerActivity.class);
					intent.putExtra("Player_CurrnetIndex_Key",
							getPosition());
					((Activity)context).startActivityForResult(intent, 0x0006);
				} else if (ti.isBurst()) {
					Intent intent = new Intent(context, GroupBrowserActivity.class);
					if (intent != null) {
						intent.putExtra("OneContentPreviewFolder_Key",
								((MediaItem) ti.getItem()).path);
						intent.putExtra("StartOneContentPreview_Key", false);
						((Activity)context).startActivityForResult(intent,
								0x0011);
					}
				}
			}
		}
	}

	/**
	 * Clears the loader before reloading; with no loader nothing changes, not even the position.
	 */
	public void refresh() {
		ThumbnailLoader remoteLoader = ServiceFactory
				.getRemoteLoader();
		if (remoteLoader != null) {
			remoteLoader.clear();
			reloadItems();
		}
	}
	
	public boolean isStorageService(){
		ThumbnailLoader loader = ServiceFactory.getRemoteLoader();
		// instanceof already yields false for null, so only a LocalThumbnailLoader returns true.
		return loader!=null && loader instanceof com.brirevio.LeicaQ.model.service.thumbnail.LocalThumbnailLoader;
	}
	
	public boolean canDelete() {
		return false;
	}

	/**
	 * The loader is looked up on every call, so the answer follows whatever ServiceFactory returns
	 * now.
	 */
	public boolean isDeviceService() {
		ThumbnailLoader loader = ServiceFactory.getRemoteLoader();
		return (loader!=null && loader instanceof CameraThumbnailLoader);
	}

	/**
	 * Needs a callback set by attach.
	 */
	public void notifyDismissed() {
		callback.onRefreshRequested();
	}
	
	/**
	 * false when there is no context or no such view in the layout.
	 */
	public boolean isInvalidViewVisible() {
		if (context != null) {
			View InvalidView = ((Activity) context)
					.findViewById(R.id.operation_invalid_view);
			if (InvalidView != null)
				return InvalidView.getVisibility() == View.VISIBLE ? true
						: false;
		}
		return false;
	}
	
	public boolean isForceRefresh() {
		return forceRefresh;
	}

}
