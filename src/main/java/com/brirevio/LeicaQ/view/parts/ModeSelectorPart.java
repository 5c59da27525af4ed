/*
 * Builds the item list behind a mode selector and publishes its state through observable values
 * that a view binds to. Items come from the camera state: id 1, labelled btn_lv_photo, when a
 * camera exists and its status code is 0, and id 2, the Leica entry, when showLeicaEntry is true.
 * The current item's DeviceRecord tags become its options. initialize creates every value, refresh
 * rebuilds the items and pushes fresh values, and switchToItem and selectByName update only some
 * of them. releaseValues detaches the listeners from all the values and is also called by release.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.base.ContextHandler;
import com.brirevio.LeicaQ.base.ObservableValue;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.data.DeviceRecord;
import com.brirevio.LeicaQ.model.data.ModeSetting;
import com.brirevio.LeicaQ.model.util.ConnectionHelper;

import java.util.ArrayList;
import java.util.List;

public class ModeSelectorPart extends ContextHandler {
    /**
     * ModeItem entries in display order; positions passed to switchToItem and notifyItemSelected
     * index into this list.
     */
    private List items;
    private List modeList;
    private CameraState cameraState;
    /**
     * ModeOption entries for currentItem, in the order of its record's tags; rebuilt whenever
     * currentItem changes.
     */
    private List options;
    /**
     * The item whose label and options are published. buildItems sets it to the first item, so
     * initialize needs at least one item: a camera with status code 0, or showLeicaEntry true.
     */
    private ModeItem currentItem;
    /**
     * An index into options, not an option id; selectedOptionId turns it into the id.
     */
    private int selectedOption;
    /**
     * These values are created once in initialize and later changed only through setValue, so a
     * view's bindings stay valid across refresh.
     */
    public ObservableValue titleValue;
    public ObservableValue multiModeValue;
    public ObservableValue selectedIndexValue;
    /**
     * True only when the camera state's status equals 131074.
     */
    public ObservableValue modeFlagValue;
    public ObservableValue showSwitchValue;
    public ObservableValue subtitleValue;
    public ObservableValue iconValue;
    public ObservableValue enabledValue;
    private SelectionListener listener;
    /**
     * Whether the item with id 2 is added; the three-argument constructor passes true.
     */
    private boolean showLeicaEntry;
    /**
     * The status code from ConnectionHelper, or 1 when there is no camera state. Item 1 is added
     * only when it is 0.
     */
    private int mode;

    public ModeSelectorPart(Context context, Handler handler, SelectionListener listener) {
        this(context, handler, listener, true);
    }

    public ModeSelectorPart(Context context, Handler handler, SelectionListener listener, boolean showLeicaEntry) {
        super(context, handler);
        this.listener = listener;
        this.showLeicaEntry = showLeicaEntry;
        initialize();
    }

    private void initialize() {
        cameraState = ModelManager.getDeviceHolder().getCameraState();
        // Created before buildItems, because buildItems calls updateIcon, which writes to it.
        iconValue = new ObservableValue(R.drawable.browse_smartphone_button);
        buildItems();
        initOptions();
        titleValue = new ObservableValue(currentItem.getLabel());
        multiModeValue = new ObservableValue(hasMultipleOptions());
        selectedIndexValue = new ObservableValue(selectedOptionId());
        showSwitchValue = new ObservableValue(showsConnectButton());
        // Subtitle and enabled show the camera's friendly name only for item 1. Without a camera
        // state, all three values start empty or false.
        if (cameraState != null) {
            if (currentItem.getId() == 1) {
                subtitleValue = new ObservableValue(cameraState.friendlyName);
                enabledValue = new ObservableValue(true);
            } else {
                subtitleValue = new ObservableValue("");
                enabledValue = new ObservableValue(false);
            }
            if (cameraState.status == 131074) {
                modeFlagValue = new ObservableValue(true);
            } else {
                modeFlagValue = new ObservableValue(false);
            }
        } else {
            subtitleValue = new ObservableValue("");
            enabledValue = new ObservableValue(false);
            modeFlagValue = new ObservableValue(false);
        }
    }

    /**
     * Starts from an empty list and reset fields each time, so earlier items are discarded.
     * currentItem is replaced only when the new list is not empty; otherwise the previous item
     * stays.
     */
    private void buildItems() {
        items = new ArrayList();
        modeList = null;
        mode = 1;
        if (cameraState != null) {
            mode = ConnectionHelper.getStatusCode(cameraState);
            modeList = ConnectionHelper.getDevices(cameraState);
        }
        // Example: with a camera whose status code is 0 and showLeicaEntry true, the items are [1,
        // 2] and item 1 becomes current. Without a camera, only item 2 is listed.
        if (cameraState != null && mode == 0) {
            ModeItem item = new ModeItem(this, 1, context.getText(R.string.btn_lv_photo).toString(), null);
            items.add(item);
        }
        if (showLeicaEntry) {
            ModeItem item = new ModeItem(this, 2, context.getText(R.string.app_name_leica_q).toString(), null);
            items.add(item);
        }
        if (items.size() > 0) {
            currentItem = (ModeItem) items.get(0);
            updateIcon();
        }
    }

    /**
     * Resets selectedOption to 0 before rebuilding; buildOptions alone keeps the current index.
     */
    private void initOptions() {
        options = new ArrayList();
        selectedOption = 0;
        buildOptions();
    }

    /**
     * Clears the list and refills it in tag order, so each option's position equals its tag's
     * position; selectByName relies on this. Without a settings record the list stays empty.
     */
    private void buildOptions() {
        options.clear();
        DeviceRecord deviceRec = currentItem.getSettings();
        if (deviceRec != null) {
            for (Object o : deviceRec.tags) {
                ModeSetting setting = (ModeSetting) o;
                ModeOption option = new ModeOption(this, setting.getId(), ConnectionHelper.getExtra(cameraState, setting.key), setting);
                options.add(option);
            }
        }
    }

    private boolean hasMultipleOptions() {
        return options.size() > 1;
    }

    private int selectedOptionId() {
        // Returns 0 when there are no options; otherwise the id of the option at selectedOption,
        // which must then be within range.
        return options.size() == 0 ? 0 : ((ModeOption) options.get(selectedOption)).getId();
    }

    /**
     * The connect button appears only for item 1, and only while no camera state is known or the
     * known camera is not connected.
     */
    private boolean showsConnectButton() {
        return (cameraState == null || !cameraState.isConnected()) && currentItem.getId() == 1;
    }

    private void updateIcon() {
        // Ids 2 and 4 get the smartphone icon. Ids 1 and 9 get the Leica icon only while the model
        // currently holds a camera state, which is read fresh here rather than from the cached
        // field. Any other case leaves the icon unchanged.
        if (currentItem.getId() == 2 || currentItem.getId() == 4) {
            iconValue.setValue(Integer.valueOf(R.drawable.browse_smartphone_button));
        } else if ((currentItem.getId() == 1 || currentItem.getId() == 9) && ModelManager.getDeviceHolder().getCameraState() != null) {
            iconValue.setValue(Integer.valueOf(R.drawable.browse_leica_button));
        }
    }

    @Override
    public void release() {
        // Listeners are detached before the base release runs.
        releaseValues();
        super.release();
    }

    /**
     * The listener hears only of real changes: choosing the position that is already current makes
     * switchToItem return false, and nothing is notified.
     */
    public void notifyItemSelected(int position) {
        if (switchToItem(position) && listener != null) {
            listener.onSelectionChanged();
        }
    }

    /**
     * Replaces context, handler and listener in place; items, options and observable values are
     * kept as they are.
     */
    public void attach(Context context, Handler handler, SelectionListener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * Searches every item's tags for a case-insensitive name match and makes the first match
     * current, with that option selected. The listener is not notified, subtitle and enabled are
     * not updated, and a name with no match changes nothing.
     */
    public void selectByName(String itemName) {
        for (Object o : items) {
            ModeItem item = (ModeItem) o;
            DeviceRecord currentMode = item.getSettings();
            if (currentMode != null && currentMode.tags != null) {
                for (Object tag : currentMode.tags) {
                    ModeSetting setting = (ModeSetting) tag;
                    if (setting.name.equalsIgnoreCase(itemName)) {
                        currentItem = item;
                        titleValue.setValue(currentItem.getLabel());
                        multiModeValue.setValue(hasMultipleOptions());
                        showSwitchValue.setValue(showsConnectButton());
                        // Options have to be rebuilt for the new item before selectedOption is
                        // used as an index into them. The tag index is a valid option index
                        // because buildOptions follows tag order.
                        buildOptions();
                        selectedOption = currentMode.tags.indexOf(setting);
                        selectedIndexValue.setValue(((ModeOption) options.get(selectedOption)).getId());
                        updateIcon();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Rereads the camera state, rebuilds items and options with the selection reset to 0, and
     * pushes the same values initialize derives into the existing observables.
     */
    public void refresh() {
        cameraState = ModelManager.getDeviceHolder().getCameraState();
        buildItems();
        initOptions();
        titleValue.setValue(currentItem.getLabel());
        multiModeValue.setValue(hasMultipleOptions());
        selectedIndexValue.setValue(selectedOptionId());
        showSwitchValue.setValue(showsConnectButton());
        if (cameraState != null) {
            if (currentItem.getId() == 1) {
                subtitleValue.setValue(cameraState.friendlyName);
                enabledValue.setValue(true);
            } else {
                subtitleValue.setValue("");
                enabledValue.setValue(false);
            }
            if (cameraState.status == 131074) {
                modeFlagValue.setValue(true);
            } else {
                modeFlagValue.setValue(false);
            }
            return;
        }
        subtitleValue.setValue("");
        enabledValue.setValue(false);
        modeFlagValue.setValue(false);
    }

    /**
     * Returns false and changes nothing when newIndex is already current; otherwise newIndex must
     * be a valid position. selectedOption keeps its value, and the selected id is republished only
     * if that index exists in the new option list. Example: with selectedOption 2 and a new item
     * that has two options, selectedIndexValue keeps its old value.
     */
    public boolean switchToItem(int newIndex) {
        if (items.indexOf(currentItem) == newIndex) {
            return false;
        }
        currentItem = (ModeItem) items.get(newIndex);
        buildOptions();
        titleValue.setValue(currentItem.getLabel());
        multiModeValue.setValue(hasMultipleOptions());
        showSwitchValue.setValue(showsConnectButton());
        // Unlike refresh, this leaves modeFlagValue untouched.
        if (cameraState == null || currentItem.getId() != 1) {
            subtitleValue.setValue("");
            enabledValue.setValue(false);
        } else {
            subtitleValue.setValue(cameraState.friendlyName);
            enabledValue.setValue(true);
        }
        updateIcon();
        if (options != null && options.size() > selectedOption) {
            selectedIndexValue.setValue(((ModeOption) options.get(selectedOption)).getId());
        }
        return true;
    }

    /**
     * Each value is null-checked, so this can run before initialize has created them.
     */
    public void releaseValues() {
        if (titleValue != null) {
            titleValue.removeListener();
        }
        if (multiModeValue != null) {
            multiModeValue.removeListener();
        }
        if (selectedIndexValue != null) {
            selectedIndexValue.removeListener();
        }
        if (modeFlagValue != null) {
            modeFlagValue.removeListener();
        }
        if (showSwitchValue != null) {
            showSwitchValue.removeListener();
        }
        if (subtitleValue != null) {
            subtitleValue.removeListener();
        }
        if (iconValue != null) {
            iconValue.removeListener();
        }
        if (enabledValue != null) {
            enabledValue.removeListener();
        }
    }

    /**
     * Selects the first item with the given id through notifyItemSelected, so the listener fires
     * only if the item changes. An unknown id does nothing.
     */
    public void selectItemById(int itemId) {
        for (Object o : items) {
            ModeItem item = (ModeItem) o;
            if (item.getId() == itemId) {
                notifyItemSelected(items.indexOf(item));
                return;
            }
        }
    }

    public ModeItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns the selected option's setting name. It returns an empty string when there are no
     * options or when the lookup throws, for instance because selectedOption is out of range.
     */
    public String getSelectedLabel() {
        String label;
        if (options == null || options.size() == 0) {
            label = "";
        } else {
            label = "";
            try {
                label = ((ModeOption) options.get(selectedOption)).getItem().name;
            } catch (Exception e) {
            }
        }
        return label;
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    /**
     * When the camera's active mode key is mode_id_playback, that mode's id is passed to
     * notifyItemSelected, which takes a position in the item list.
     */
    public void selectPlaybackIfNeeded() {
        CameraState state = ModelManager.getDeviceHolder().getCameraState();
        if (state != null && state.activeMode != null && state.activeMode.key.equalsIgnoreCase("mode_id_playback")) {
            notifyItemSelected(state.activeMode.id);
        }
    }

    /**
     * Does the same as selectItemById(2).
     */
    public void selectLeicaItem() {
        for (Object o : items) {
            ModeItem item = (ModeItem) o;
            if (item.getId() == 2) {
                notifyItemSelected(items.indexOf(item));
                return;
            }
        }
    }

    /**
     * Removes every item with id 1 or 9 in place; currentItem and options are not updated. After a
     * removal, i is decremented so the element that shifted into slot i is checked next. Example:
     * [1, 9, 2] becomes [9, 2], then [2], and 2 is kept.
     */
    public void removeLocalItems() {
        if (items != null) {
            int i = 0;
            while (i < items.size()) {
                ModeItem item = (ModeItem) items.get(i);
                if (item.getId() == 1 || item.getId() == 9) {
                    items.remove(i);
                    i--;
                }
                i++;
            }
        }
    }
}
