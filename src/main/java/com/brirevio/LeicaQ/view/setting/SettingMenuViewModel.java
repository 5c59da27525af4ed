/*
 * Runs a settings menu screen over a ContentRepository taken from the current camera state. The
 * constructor and reload fetch the repository and the current setting node. buildMenuItems turns
 * that node's enabled children into typed row objects, which call back into applyOption,
 * applyToggle and lookupValue. setOptionSelected, markSetupRecording and SubmenuItem.openWith
 * change which node is current. Writes report progress to eventListener, which passes it to the
 * MenuCallback through the handler. Without a device holder, camera state or repository,
 * settingService stays null and the null-guarded methods do nothing.
 */
package com.brirevio.LeicaQ.view.setting;

import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.ContentFilter;
import com.brirevio.LeicaQ.model.data.ContentHeader;
import com.brirevio.LeicaQ.model.data.ContentItem;
import com.brirevio.LeicaQ.model.service.ContentRepository;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.TransferTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SettingMenuViewModel extends ContextHandler {

	private CameraState cameraState;

    /**
     * Null until refreshService finds a repository; the row classes read this field directly.
     */
    ContentRepository settingService;

    private ContentFilter currentSetting;

    private Context appContext;

    MenuCallback listener;

    MenuEventListener eventListener;

    public SettingMenuViewModel(Context context, Handler handler, MenuCallback listener) {
        super(context, handler);
        this.listener = listener;
        this.appContext = context;
        this.eventListener = new MenuEventListener(this);
        // The repository is looked up at once, so hasService can be checked right after
        // construction.
        this.refreshService();
    }

    /**
     * Sends the child's own value for its group and name, and reports progress to the given
     * TransferTask.
     */
    void applyOption(ContentFilter setting, TransferTask listener) {
        this.settingService.setValue(setting.group, setting.name, setting.value, listener);
    }

    void applyToggle(ContentFilter setting, boolean checked) {
        // A toggle is stored as the string on or off, which are the strings ToggleSettingItem
        // reads back.
        String value = "off";
        if (checked) {
            value = "on";
        }
        this.settingService.setValue(setting.group, setting.name, value, this.eventListener);
    }

    final String lookupValue(String key) {
        String result = "";
        // A missing key gives the empty string. So does any failure, such as a null cameraState or
        // a value that is not a String.
        try {
        	if (this.cameraState.recordInfo.properties.containsKey(key)) {
	            result = (String) this.cameraState.recordInfo.properties.get(key);
	        }
        } catch (Exception e) {
        }
        return result;
    }

    private void refreshService() {
    	// A missing holder leaves every field as it was. A null camera state clears cameraState
    	// but keeps the previous repository and current node.
    	if (ModelManager.getDeviceHolder() != null) {
    		this.cameraState = ModelManager.getDeviceHolder().getCameraState();
            if (this.cameraState != null) {
                this.settingService = ServiceFactory.getContentRepository(
                		this.appContext, this.cameraState);
                if (this.settingService != null) {
                    this.currentSetting = this.settingService.getCurrentSetting();
                }
            }
    	}
    }

    @Override
    public void release() {
        // Clearing listener stops MenuEventListener from posting further UI work after release.
        this.listener = null;
        this.appContext = null;
        super.release();
    }

    public void setOptionSelected(String filter) {
        if (this.settingService != null) {
            // The repository resolves the filter, and then the cached current node is read again
            // from it.
            this.settingService.selectSetting(filter);
            this.currentSetting = this.settingService.getCurrentSetting();
        }
    }

    public boolean hasService() {
        return this.settingService != null;
    }

    public ContentFilter getCurrentSetting() {
        ContentFilter ret = null;
        if (this.settingService != null) {
        	ret = this.settingService.getCurrentSetting();
        }
        return ret;
    }

    public void reload() {
        this.refreshService();
        if (this.settingService != null) {
            this.settingService.refresh();
            this.currentSetting = this.settingService.getCurrentSetting();
            this.settingService.setListener((TransferTask) null);
        }
    }

    public List buildMenuItems() {
        // Returns null, not an empty list, when there is no current node or the node has no
        // children.
        List result = null;
        if (this.currentSetting != null && this.currentSetting.children != null) {
            result = new ArrayList();
            Iterator iterator = this.currentSetting.children.iterator();
            while (iterator.hasNext()) {
                ContentFilter leaf = (ContentFilter) iterator.next();
                ContentItem item = this.settingService.getItem(leaf.id);
                // Children with no repository entry are shown; only entries marked disabled are
                // skipped.
                if (item == null || item.enabled) {
                    // Types are matched ignoring case. sp_embeded_tou and any other unlisted type
                    // fall through to a plain SubmenuItem.
                    if (leaf.type.equalsIgnoreCase("on_off")) {
                        result.add(new ToggleSettingItem(this, leaf));
                    } else if (leaf.type.equalsIgnoreCase("select")) {
                        result.add(new ListSettingItem(this, leaf));
                    } else if (leaf.type.equalsIgnoreCase("submenu")) {
                        result.add(new SubmenuItem(this, leaf));
                    } else if (leaf.type.equalsIgnoreCase("sp_embeded_self_shot")) {
                        result.add(new EmbeddedSettingItem(this, leaf));
                    } else if (leaf.type.equalsIgnoreCase("sp_embeded_guideline")) {
                        result.add(new EmbeddedSettingItem(this, leaf));
                    } else if (leaf.type.equalsIgnoreCase("sp_embeded_usegeo")) {
                        // On models without GPS support, the geo row is left out entirely.
                        boolean isModelSupportGPS = ModelManager.getDeviceTracker().isGpsSupported();
                        if (isModelSupportGPS) {
                            result.add(new EmbeddedSettingItem(this, leaf));
                        }
                    } else if (leaf.type.equalsIgnoreCase("sp_embeded_warn_lens_out")) {
                        result.add(new EmbeddedWarningItem(this, leaf));
                    } else if (leaf.type.equalsIgnoreCase("sp_embeded_color_mode")
                            || leaf.type.equalsIgnoreCase("sp_embeded_crtv_ctrl")
                            || leaf.type.equalsIgnoreCase("sp_embeded_exposure")
                            || leaf.type.equalsIgnoreCase("sp_embeded_ph_sty")
                            || leaf.type.equalsIgnoreCase("sp_embeded_scn_gid")
                            || leaf.type.equalsIgnoreCase("sp_embeded_ph_sty2")
                            || leaf.type.equalsIgnoreCase("sp_embeded_ph_sty3")
                            || leaf.type.equalsIgnoreCase("sp_embeded_ph_sty4")) {
                        result.add(new EmbeddedSelectItem(this, leaf));
                    } else {
                        result.add(new SubmenuItem(this, leaf));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true only when a root node exists. It reads appContext, so it must be called before
     * release.
     */
    public boolean markSetupRecording() {
    	boolean ret = false;
    	if (this.settingService != null) {
    		ContentFilter setup = this.settingService.getRootSetting();
    		if (setup != null) {
    			// A root node without a header gets a new one so that its title can be set.
    			if (setup.header == null) {
    				setup.header = new ContentHeader();
    			}
    			setup.header.title = this.appContext.getResources().getString(R.string.setup_rec);
    			this.settingService.setCurrentSetting(setup);
    			ret = true;
    		}
    	}
    	return ret;
    }
}
