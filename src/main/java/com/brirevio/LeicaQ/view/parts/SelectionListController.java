/*
 * Keeps the list of thumbnail items shown by a browsing screen, the focused item and an ordered
 * multi-selection, and publishes counts, titles and the select mode through observable values.
 * Loading runs on background threads: loadWithTag starts a ContentLoader and startLoad starts a
 * ListRebuilder. Before dropping a running task, reset, stopLoad and stopPrepare flag it and join
 * its thread. reload rebuilds one ThumbnailItem per entry of the current source while holding
 * lock. In select mode toggleItem adds or removes indices in selectedIndices, and each checked
 * item's rotation value holds its 1-based position in that order.
 */
package com.brirevio.LeicaQ.view.parts;

import android.content.Context;
import android.os.Handler;

import com.brirevio.LeicaQ.R;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.ServiceFactory;
import com.brirevio.LeicaQ.model.service.ThumbnailLoader;
import com.brirevio.LeicaQ.model.service.DeviceSource;
import com.brirevio.LeicaQ.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectionListController extends com.brirevio.LeicaQ.base.ContextHandler {
    /**
     * initBindings reads strings through the context that the super constructor stores, so it must
     * run after super. Selection starts capped at 30, with no load flags and no previous request.
     */
    public SelectionListController(Context context, Handler handler, BrowserListener listener) {
        super(context, handler);
        this.focusedItem = null;
        this.maxSelection = 30;
        this.lock = new Object();
        this.descending = false;
        this.ascending = false;
        this.shuffled = false;
        this.refreshThread = null;
        this.uiHandler = handler;
        this.listener = listener;
        this.initBindings(false);
        this.lastRequest = -1;
        this.lastQuery = "";
        this.lastTag = "";
        this.prepareThread = null;
        this.prepareTask = null;
    }

    /**
     * Creates empty lists and new observable values; selecting seeds both selectMode and
     * modeBinding, and the select button label starts as the select string.
     */
    private void initBindings(boolean selecting) {
        this.itemList = new ArrayList();
        this.selectedIndices = new ArrayList();
        this.selectMode = new com.brirevio.LeicaQ.base.ObservableValue(Boolean.valueOf(selecting));
        this.selectLabel = new com.brirevio.LeicaQ.base.ObservableValue(this.context.getString(R.string.ply_btn_select));
        this.titleBinding = new com.brirevio.LeicaQ.base.ObservableValue(null);
        this.countBinding = new com.brirevio.LeicaQ.base.ObservableValue(Integer.valueOf(0));
        this.selectedCountBinding = new com.brirevio.LeicaQ.base.ObservableValue(Integer.valueOf(0));
        this.summaryBinding = new com.brirevio.LeicaQ.base.ObservableValue(null);
        this.selectedFlag = new com.brirevio.LeicaQ.base.ObservableValue(Boolean.valueOf(false));
        this.modeBinding = new com.brirevio.LeicaQ.base.ObservableValue(Boolean.valueOf(selecting));
    }

    /**
     * Acts only while the device tracker reports active. The running ListRebuilder is signalled
     * with configure(true, force), its thread is joined, and configure(false, force) then leaves
     * the task unflagged before both references are cleared. When the tracker is inactive, the
     * references are kept.
     */
    private void stopPrepare(boolean force) {
        if(ModelManager.getDeviceTracker().isActive()) {
            if(this.prepareTask != null && this.prepareThread != null) {
                this.prepareTask.configure(true, force);
                try {
                    // Blocks the caller until the task's run returns; an exception here is
                    // ignored, and the task is still unflagged.
                    this.prepareThread.join();
                }
                catch(Exception e) {
                }

                this.prepareTask.configure(false, force);
            }

            this.prepareThread = null;
            this.prepareTask = null;
        }
    }

    /**
     * Same flag, join and unflag sequence for the ContentLoader, done whatever the tracker state;
     * both references are cleared even when no load was running.
     */
    private void stopLoad() {
        if(this.loadTask != null && this.loadThread != null) {
            this.loadTask.setStopped(true);

            try {
                this.loadThread.join();
            } catch(Exception e) {
            }

            this.loadTask.setStopped(false);
        }
        this.loadThread = null;
        this.loadTask = null;
    }

    /**
     * Calls release on each ThumbnailItem before emptying the list. The list object itself is
     * kept, so a reference returned by getItems sees it become empty.
     */
    private void clearItems() {
        if(this.itemList != null) {
            for(ThumbnailItem item : (List<ThumbnailItem>) this.itemList) {
                item.release();
            }

            this.itemList.clear();
        }
    }

    @Override   // com.brirevio.LeicaQ.base.ContextHandler
    public void release() {
        this.refreshBindings();
        this.reset();
    }

    public void setMaxSelection(int max) {
        this.maxSelection = max;
    }

    /**
     * Same as loadWithTag with an empty tag.
     */
    public void loadItems(int pageNumber, String query) {
        this.loadWithTag(pageNumber, query, "");
    }

    /**
     * Forgets the previous request, stops any load and rebuild (rebuild forced), and stores the
     * new page and query with an empty tag. It then starts a ListRebuilder thread that reports to
     * the given listener. Unlike loadWithTag it does not call reset, so the current items and
     * source stay.
     */
    public void startLoad(int pageNumber, String query, ListBuildListener listener) {
        this.lastRequest = -1;
        this.lastQuery = "";
        this.lastTag = "";
        this.stopLoad();
        this.stopPrepare(true);
        this.pageNumber = pageNumber;
        this.query = query;
        this.queryTag = "";
        this.prepareTask = new ListRebuilder(this, listener);
        this.prepareThread = new Thread(this.prepareTask);
        this.prepareThread.start();
    }

    /**
     * When page, query and tag all equal the last request, nothing is reloaded and onLoaded is
     * called at once on the caller's thread. Example: lastRequest 2, lastQuery "a", lastTag "" and
     * a call (2, "a", "") only reports loaded. Otherwise reset stops running tasks and drops items
     * and source, the selection is emptied, and a new ContentLoader thread starts.
     */
    public void loadWithTag(int pageNumber, String query, String tag) {
        if(this.lastRequest == pageNumber && this.lastQuery.equals(query) && this.lastTag.equals(tag)) {
            if(this.listener != null) {
                this.listener.onLoaded();
            }
        } else {
            this.lastRequest = -1;
            this.lastQuery = "";
            this.lastTag = "";
            this.reset();
            this.pageNumber = pageNumber;
            this.query = query;
            this.queryTag = tag;
            this.selectedIndices.clear();
            this.loadTask = new ContentLoader(this);
            // The flags are copied into the task before its thread starts, so a later
            // enableDescending or enableAscending only affects later loads.
            this.loadTask.quickLoad = this.descending;
            this.loadTask.applyFirst = this.ascending;
            this.loadTask.applySecond = this.shuffled;
            this.loadThread = new Thread(this.loadTask);
            this.loadThread.start();
        }
    }

    /**
     * Swaps in a new context, handler and listener without touching items, threads or observable
     * values; later title posts go to the new handler.
     */
    public void rebind(Context context, Handler handler, BrowserListener listener) {
        this.context = context;
        this.uiHandler = handler;
        this.listener = listener;
    }

    /**
     * Posts the change so titleBinding and albumName are updated on the handler's thread; with no
     * handler the title is dropped.
     */
    public void setTitle(String text) {
        if(this.uiHandler != null) {
            this.uiHandler.post(new TextPostRunnable(this, text));
        }
    }

    /**
     * Sets select mode directly and updates the label and title, but unlike toggleSelectMode
     * leaves selections untouched. Leaving select mode shows an empty title when the service is
     * connected, and otherwise the my-album string filled with the app's label.
     */
    public void onSelectModeChanged(boolean selecting) {
        this.selectMode.setValue(Boolean.valueOf(selecting));
        if(selecting) {
            this.selectLabel.setValue(this.context.getString(R.string.cmn_btn_cancel));
            this.setTitle(this.context.getString(R.string.ply_btn_select));
        } else {
            this.selectLabel.setValue(this.context.getString(R.string.ply_btn_select));
            if(AppUtils.isServiceConnected()) {
                this.setTitle("");
            } else {
                this.setTitle(this.context.getResources().getString(R.string.btn_my_album, this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()).toString()));
            }
        }
    }

    /**
     * Detaches the listener from each of the eight observable values; the values keep their
     * contents.
     */
    public void refreshBindings() {
        if(this.selectMode != null) {
            this.selectMode.removeListener();
        }

        if(this.selectLabel != null) {
            this.selectLabel.removeListener();
        }

        if(this.titleBinding != null) {
            this.titleBinding.removeListener();
        }

        if(this.countBinding != null) {
            this.countBinding.removeListener();
        }

        if(this.selectedCountBinding != null) {
            this.selectedCountBinding.removeListener();
        }

        if(this.summaryBinding != null) {
            this.summaryBinding.removeListener();
        }

        if(this.selectedFlag != null) {
            this.selectedFlag.removeListener();
        }

        if(this.modeBinding != null) {
            this.modeBinding.removeListener();
        }
    }

    /**
     * The previous focused item is always unmarked, and focusedIndex stores index even when it is
     * out of range. A new item is marked only outside select mode and when 0 <= index < size.
     * Example: index 5 with 3 items leaves focusedIndex 5 and nothing marked.
     */
    public void selectIndex(int index) {
        if(this.focusedItem != null) {
            this.focusedItem.marked.setValue(false);
            this.focusedItem = null;
        }

        this.focusedIndex = index;
        if(!((Boolean) this.selectMode.getValue()) && this.focusedIndex >= 0 && this.focusedIndex < this.itemList.size()) {
            this.focusedItem = (ThumbnailItem) this.itemList.get(this.focusedIndex);
            this.focusedItem.marked.setValue(true);
        }
    }

    /**
     * source must be non-null here. With clearSelection, selectedIndices is emptied and
     * source.refresh runs before counting; otherwise the old indices are kept.
     */
    public void reload(boolean clearSelection) {
        synchronized(this.lock) {
            int previousIndex = this.focusedIndex;
            this.clearFocus();
            this.clearItems();
            int i = 0;
            if(clearSelection) {
                this.selectedIndices.clear();
                this.source.refresh();
            }

            this.itemCount = this.source.getCount();
            this.countBinding.setValue(this.itemCount);
            this.selectedCountBinding.setValue(this.selectedIndices.size());
            this.summaryBinding.setValue(String.format("%d/%d", Integer.valueOf(this.selectedIndices.size()), Integer.valueOf(this.maxSelection)));
            // selectedFlag only turns true here; a reload with zero items does not reset it, only
            // reset does.
            if(this.itemCount > 0) {
                this.selectedFlag.setValue(true);
            }

            // A DeviceSource gets items created with no entry, only an index and the source; other
            // sources supply each entry up front through getItem.
            if(this.source instanceof DeviceSource) {
                while(i < this.itemCount) {
                    this.itemList.add(new ThumbnailItem(null, i, this.uiHandler, this.source));
                    ++i;
                }
            } else {
                while(i < this.itemCount) {
                    this.itemList.add(new ThumbnailItem(this.source.getItem(i), i, this.uiHandler, this.source));
                    ++i;
                }
            }

            // Restores focus to the previous index clamped into the new range: previous 7 with 5
            // items focuses index 4. A previous index of -1 leaves nothing focused.
            if(previousIndex >= 0 && this.itemList.size() > 0) {
                this.selectIndex(Math.max(0, Math.min(this.itemList.size() - 1, previousIndex)));
            }
        }
    }

    /**
     * Returns the live list, not a copy; clearItems and reload empty and refill it in place.
     */
    public List getItems() {
        return this.itemList;
    }

    /**
     * The number of items of the source at the last load.
     */
    public int getCount() {
        return this.itemCount;
    }

    /**
     * Focus always moves first. Outside select mode only that happens and false is returned. In
     * select mode index must be within itemList, and items with no entry or with type code 0 are
     * ignored. A category-three item ends select mode and returns false. Otherwise the item is
     * unchecked and removed, or checked and appended. The return value is the select mode after
     * the change.
     */
    public boolean toggleItem(int index) {
        boolean result = false;
        this.selectIndex(index);
        if((Boolean) this.selectMode.getValue()) {
            ThumbnailItem item = (ThumbnailItem) this.itemList.get(index);
            if(item == null || item.getItem() == null || item.getItem().getTypeCode() == 0) {
                return (Boolean) this.selectMode.getValue();
            }

            if(item.getItem().isCategoryThree()) {
                this.toggleSelectMode();
                this.selectMode.setValue(false);
                return result;
            }

            boolean checked = (Boolean) ((ThumbnailItem) this.itemList.get(index)).checked.getValue();
            // Example: selected [4, 9, 2] with rotations 1, 2, 3. Toggling 9 removes it, item 2
            // drops from 3 to 2, and item 9 ends unchecked with rotation 0.
            if(checked) {
                int position = 0;
                while(position < this.selectedIndices.size()) {
                    if(index != ((Integer) this.selectedIndices.get(position)).intValue()) {
                        ++position;
                        continue;
                    }

                    this.selectedIndices.remove(position);
                    // Renumber the selections that came after the removed one.
                    for(; position < this.selectedIndices.size(); ++position) {
                        ThumbnailItem following = (ThumbnailItem) this.itemList.get((Integer) this.selectedIndices.get(position));
                        following.rotation.setValue(following.getRotation() - 1);
                    }
                    break;
                }

                ((ThumbnailItem) this.itemList.get(index)).checked.setValue(!checked);
                ((ThumbnailItem) this.itemList.get(index)).rotation.setValue(0);
                if(this.listener != null) {
                    this.listener.onPositionChanged(this.selectedIndices.size());
                }
            } else if(this.maxSelection >= 0 && this.selectedIndices.size() >= this.maxSelection) {
                if(this.listener != null) {
                    this.listener.onRangeChanged(this.selectedIndices.size(), this.maxSelection);
                }
            } else {
                // The new rotation is the count after adding, so the third selection gets 3.
                this.selectedIndices.add(index);
                ((ThumbnailItem) this.itemList.get(index)).checked.setValue(!checked);
                ((ThumbnailItem) this.itemList.get(index)).rotation.setValue(this.selectedIndices.size());
                if(this.listener != null) {
                    this.listener.onPositionChanged(this.selectedIndices.size());
                }
            }

            // Counts and the "selected/max" summary, such as "3/30", are republished after every
            // path that gets here, including a refusal at the limit.
            this.selectedCountBinding.setValue(this.selectedIndices.size());
            this.summaryBinding.setValue(String.format("%d/%d", Integer.valueOf(this.selectedIndices.size()), Integer.valueOf(this.maxSelection)));
        }

        result = (Boolean) this.selectMode.getValue();
        return result;
    }

    /**
     * Sets quickLoad for ContentLoaders started later by loadWithTag; nothing here switches it
     * back off.
     */
    public void enableDescending() {
        this.descending = true;
    }

    /**
     * True only for an item whose entry has a nonzero type code and is category three, which is
     * the case toggleItem refuses to select. index must be in range.
     */
    public boolean isItemLocked(int index) {
        boolean locked = true;
        ThumbnailItem item = (ThumbnailItem) this.itemList.get(index);
        if(item == null || item.getItem() == null || item.getItem().getTypeCode() == 0) {
            locked = false;
        }
        else {
            if(!item.getItem().isCategoryThree()) {
                locked = false;
            }
        }
        return locked;
    }

    /**
     * Sets applyFirst for later loads; nothing here unsets it.
     */
    public void enableAscending() {
        this.ascending = true;
    }

    /**
     * The rebuild is stopped without force, and only while the tracker is active; then the load
     * stops and the last request is forgotten. selectedCountBinding is set to 0, but
     * selectedIndices itself is not cleared here.
     */
    public void reset() {
        this.stopPrepare(false);
        this.stopLoad();
        this.lastRequest = -1;
        this.lastQuery = "";
        this.lastTag = "";
        this.clearFocus();
        this.itemCount = 0;
        this.countBinding.setValue(this.itemCount);
        this.selectedCountBinding.setValue(this.itemCount);
        // The summary becomes "0/max", for example "0/30".
        this.summaryBinding.setValue(String.format("%d/%d", Integer.valueOf(this.itemCount), Integer.valueOf(this.maxSelection)));
        this.selectedFlag.setValue(false);
        this.loadThread = null;
        this.loadTask = null;
        if(this.source != null) {
            this.source.release();
            this.source = null;
            // The remote loader is cleared only when a source existed.
            ServiceFactory.setRemoteLoader(((ThumbnailLoader)null));
        }

        this.clearItems();
        // Waits for refreshThread to finish before dropping it; an interruption is printed, and
        // the reference is still cleared.
        try {
            if(this.refreshThread != null) {
                this.refreshThread.join();
            }
        } catch(InterruptedException e) {
            e.printStackTrace();
        }

        this.refreshThread = null;
    }

    /**
     * focusedIndex -1 is what reload treats as no focus to restore.
     */
    public void clearFocus() {
        if(this.focusedItem != null) {
            this.focusedItem.marked.setValue(false);
            this.focusedItem = null;
        }

        this.focusedIndex = -1;
    }

    public int getFocusedIndex() {
        return this.focusedIndex;
    }

    public int getSelectedCount() {
        return this.selectedIndices.size();
    }

    /**
     * The live list in selection order, not a copy.
     */
    public List getSelectedIndices() {
        return this.selectedIndices;
    }

    /**
     * Maps each selected index, in selection order, to its item in the current list and skips null
     * items; every index must lie within the list.
     */
    public ArrayList getSelectedItems() {
        List indices = this.getSelectedIndices();
        if(indices == null) {
            return ((ArrayList)null);
        }

        ArrayList items = new ArrayList();
        int i;
        for(i = 0; i < indices.size(); ++i) {
            ThumbnailItem item = (ThumbnailItem) this.getItems().get((Integer) indices.get(i));
            if(item != null) {
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Unchecks every selected item and sets its rotation to 0, but leaves selectMode and the
     * published counts as they were.
     */
    public void clearSelection() {
        int i;
        for(i = 0; i < this.selectedIndices.size(); ++i) {
            int itemIndex = (Integer) this.selectedIndices.get(i);
            ((ThumbnailItem) this.itemList.get(itemIndex)).checked.setValue(false);
            ((ThumbnailItem) this.itemList.get(itemIndex)).rotation.setValue(0);
        }

        this.selectedIndices.clear();
    }

    /**
     * Leaving select mode unchecks the selected items and clears the list, but unlike
     * clearSelection leaves their rotation values. Entering select mode starts with an empty
     * selection. Either way focus is reapplied, so the focused item is marked again only when
     * select mode is now off.
     */
    public void toggleSelectMode() {
        if((((Boolean)this.selectMode.getValue()).booleanValue())) {
            this.selectMode.setValue(false);
            this.selectLabel.setValue(this.context.getString(R.string.ply_btn_select));
            if(AppUtils.isServiceConnected()) {
                this.setTitle("");
            } else {
                this.setTitle(this.context.getResources().getString(R.string.btn_my_album, this.context.getApplicationInfo().loadLabel(this.context.getPackageManager()).toString()));
            }

            int i;
            for(i = 0; i < this.selectedIndices.size(); ++i) {
                ((ThumbnailItem) this.itemList.get((Integer) this.selectedIndices.get(i))).checked.setValue(false);
            }

            this.selectedIndices.clear();
        }
        else {
            this.selectedIndices.clear();
            this.selectMode.setValue(true);
            this.selectLabel.setValue(this.context.getString(R.string.cmn_btn_cancel));
            this.setTitle(this.context.getString(R.string.ply_btn_select));
        }

        this.selectIndex(this.focusedIndex);
    }

    public int getPageNumber() {
        return this.pageNumber;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    private Thread loadThread;
    public com.brirevio.LeicaQ.base.ObservableValue selectMode;
    public com.brirevio.LeicaQ.base.ObservableValue selectLabel;
    public com.brirevio.LeicaQ.base.ObservableValue titleBinding;
    public com.brirevio.LeicaQ.base.ObservableValue countBinding;
    public com.brirevio.LeicaQ.base.ObservableValue selectedCountBinding;
    public com.brirevio.LeicaQ.base.ObservableValue summaryBinding;
    public com.brirevio.LeicaQ.base.ObservableValue selectedFlag;
    public com.brirevio.LeicaQ.base.ObservableValue modeBinding;
    /**
     * One ThumbnailItem per source entry after reload, rebuilt while lock is held.
     */
    List itemList;
    int itemCount;
    /**
     * Item indices in the order they were selected; each selected item's rotation value is its
     * 1-based position here.
     */
    List selectedIndices;
    int focusedIndex;
    int pageNumber;
    String albumName;
    String query;
    String queryTag;
    private ThumbnailItem focusedItem;
    /**
     * Cap used by toggleItem; a negative value means no limit.
     */
    private int maxSelection;
    private boolean descending;
    private boolean ascending;
    private boolean shuffled;
    Thread refreshThread;
    Handler uiHandler;
    BrowserListener listener;
    /**
     * Together with lastQuery and lastTag, the request that loadWithTag compares against; -1 and
     * empty strings mean none.
     */
    int lastRequest;
    String lastQuery;
    String lastTag;
    private Thread prepareThread;
    private ListRebuilder prepareTask;

    /**
     * Entry source read by reload; reset releases it and sets it to null.
     */
    ThumbnailLoader source;
    String label;
    ArrayList selectedItems;

    private ContentLoader loadTask;

    /**
     * Held by reload while itemList is rebuilt.
     */
    Object lock;
}
