/*
 * Loads a browser's item list on a worker thread. run picks a source by the controller's
 * pageNumber and sets its query. With quickLoad it only reports the count; otherwise it fills
 * itemList with placeholder ThumbnailItems and then fills them in. A DeviceSource is filled by
 * polling the visible range every 500 ms, and any other source by one backward pass over all
 * positions. itemList is touched under browser.lock, and results reach the UI through the listener
 * and a UiRefreshTask posted to uiHandler.
 */
package com.brirevio.LeicaQ.view.parts;

import com.brirevio.LeicaQ.model.BaseItem;
import com.brirevio.LeicaQ.model.CameraState;
import com.brirevio.LeicaQ.model.ModelManager;
import com.brirevio.LeicaQ.model.service.DeviceSource;
import com.brirevio.LeicaQ.model.service.FilteredSource;
import com.brirevio.LeicaQ.model.service.ServiceFactory;

import com.brirevio.LeicaQ.util.AppLog;

class ContentLoader implements Runnable {
    /**
     * These flags are read only inside run, so set them before the thread starts; applyFirst and
     * applySecond take effect only when the source is a DeviceSource.
     */
    public boolean quickLoad;
    public boolean applyFirst;
    public boolean applySecond;
    final SelectionListController browser;
    /**
     * Volatile so that setStopped from another thread is seen by the running loops; run clears it
     * at start, so a stop set before run begins has no effect.
     */
    private volatile boolean stopped;

    ContentLoader(SelectionListController browser) {
        this.browser = browser;
        this.quickLoad = false;
        this.applyFirst = false;
        this.applySecond = false;
    }

    // Polls the visible range and refreshes its items once the range is unchanged between two polls
    private void syncThumbnails() {
        // The page, query and tag are recorded as the last request up front, because this method
        // returns only once stopped.
        this.browser.lastRequest = this.browser.pageNumber;
        this.browser.lastQuery = this.browser.query;
        this.browser.lastTag = this.browser.queryTag;
        PageRange previousRange = null;

        // Each pass sleeps 500 ms first, so a stop can take up to about that long to be noticed.
        while(true) {
            this.pause(500L);

            if (this.stopped) {
                if (this.browser.listener != null) {
                    this.browser.listener.onStopped();
                }

                return;
            }

            PageRange visibleRange;
            if (this.browser.listener != null) {
                visibleRange = this.browser.listener.getVisibleRange();
            } else {
                visibleRange = null;
            }

            // A null range, including the case with no listener, leaves previousRange as it was.
            if (visibleRange != null) {
                if (previousRange != null) {
                    // Items are refreshed only when two polls in a row give the same bounds, that
                    // is, when the range stayed put for about 500 ms; e.g. 10..19 then 10..19
                    // refreshes positions 10 to 19, while 10..19 then 12..21 waits for the next
                    // poll.
                    if (previousRange.matchesRange(visibleRange)) {
                        int position = visibleRange.getFirst();

                        while(position <= visibleRange.getLast()) {
                            if (this.stopped) {
                                break;
                            }

                            synchronized(this.browser.lock) {
                                // A count that differs from itemList.size() means the list is out
                                // of step with the source, so this pass ends.
                                if (this.browser.source.getCount() != this.browser.itemList.size()) {
                                    break;
                                }

                                BaseItem item = this.browser.source.getItem(position);

                                if (item != null) {
                                    // Stops the pass before the get and cast below when position
                                    // lies past the end of the list.
                                    if (this.browser.itemList.size() <= position) {
                                        AppLog.warn("BrowserViewModel", "Contents is Out of index!!!");
                                        break;
                                    }

                                    ThumbnailItem thumbnail = (ThumbnailItem)this.browser.itemList.get(position);

                                    // On page 9, items whose isCategoryTwo is true get status 0
                                    // before reaching their thumbnail; the backward pass applies
                                    // the same rule.
                                    if (this.browser.pageNumber == 9 && item.isCategoryTwo()) {
                                        item.setStatus(0);
                                    }

                                    // setItem also posts an ItemRefreshTask to the thumbnail's
                                    // handler.
                                    thumbnail.setItem(item);
                                }
                            }

                            ++position;
                        }
                    }
                }

                // Only a non-null range becomes the one compared on the next poll.
                previousRange = visibleRange;
            }
        }
    }

    /**
     * Interruption is printed and swallowed, so it never ends the polling; only stopped does.
     */
    private void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    public void run() {
        DeviceSource deviceSource = null;
        this.stopped = false;

        // pageNumber picks the source: 2 gives a thumbnail loader with no camera state, 5 the
        // local loader, 6 the secondary loader filtered by label and selection, and 1 or 9 a
        // thumbnail loader for the current camera state; any other value leaves browser.source
        // unchanged.
        if (this.browser.pageNumber == 2) {
            this.browser.source = ServiceFactory.getThumbnailLoader(this.browser.context, null);
        } else if (this.browser.pageNumber == 5) {
            this.browser.source = ServiceFactory.getLocalLoader(this.browser.context);
        } else if (this.browser.pageNumber == 6) {
            this.browser.source = ServiceFactory.getSecondaryLoader(this.browser.context);

            if (this.browser.source instanceof FilteredSource) {
                ((FilteredSource)this.browser.source).setFilter(this.browser.label, this.browser.selectedItems);
            }
        } else if (this.browser.pageNumber == 1 || this.browser.pageNumber == 9) {
            CameraState device = ModelManager.getDeviceHolder().getCameraState();
            this.browser.source = ServiceFactory.getThumbnailLoader(this.browser.context, device);

            // deviceSource stays null unless this branch produced a DeviceSource, and the option
            // calls and status checks below depend on it.
            if (this.browser.source instanceof DeviceSource) {
                deviceSource = (DeviceSource)this.browser.source;
            }

            if (this.applyFirst && deviceSource != null) {
                deviceSource.applyFirstOption();
            }

            if (this.applySecond && deviceSource != null) {
                deviceSource.applySecondOption();
            }
        }

        if (this.browser.source != null) {
            // The source is registered with ServiceFactory before its query is set.
            ServiceFactory.setRemoteLoader(this.browser.source);
            this.browser.source.setQuery(this.browser.query, this.browser.queryTag);

            // Unavailable is reported as status 1 and busy as status 2; in both cases nothing is
            // counted or built.
            if (deviceSource != null && deviceSource.isUnavailable()) {
                if (this.browser.listener != null) {
                    this.browser.listener.onStatusChanged(1);
                }
            } else if (deviceSource != null && deviceSource.isBusy()) {
                if (this.browser.listener != null) {
                    this.browser.listener.onStatusChanged(2);
                }
            } else {
                this.browser.itemCount = this.browser.source.getCount();

                // quickLoad stores the count and calls onLoaded, but it leaves itemList as it is
                // and fetches no items.
                if (this.quickLoad) {
                    if (this.browser.listener != null) {
                        this.browser.listener.onLoaded();
                    }
                } else {
                    // More than 100000 items is reported as status 0, and building still goes
                    // ahead.
                    if (this.browser.itemCount > 100000 && this.browser.listener != null) {
                        this.browser.listener.onStatusChanged(0);
                    }

                    synchronized(this.browser.lock) {
                        Runtime runtime = Runtime.getRuntime();
                        // Memory figures here are in kilobytes, measured against the runtime's
                        // maximum heap.
                        int maxMemory = (int)(runtime.maxMemory() / 1024L);

                        for(int index = 0; index < this.browser.itemCount; ++index) {
                            if (this.stopped) {
                                break;
                            }

                            // Memory is checked every 1000 items. When used memory plus 10000 KB
                            // exceeds the limit, the list is cut at index and the source's count
                            // is lowered to match. For example, with a 262144 KB limit and 255000
                            // KB used at index 3000, 265000 > 262144, so itemCount becomes 3000.
                            if (index % 1000 == 0) {
                                int usedMemory = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                                AppLog.error("TEST", "loop:" + index + "usedMemory[KB] = " + usedMemory + " maxMemory[KB] = " + maxMemory);

                                if (usedMemory + 10000 > maxMemory) {
                                    this.browser.itemCount = index;
                                    this.browser.source.setCount(this.browser.itemCount);
                                    break;
                                }
                            }

                            // Placeholders start with a null item, and syncThumbnails or the
                            // backward pass fills them in later.
                            ThumbnailItem thumbnail = new ThumbnailItem(null, index, this.browser.uiHandler, this.browser.source);
                            this.browser.itemList.add(thumbnail);
                        }
                    }

                    // The count and selection update reaches uiHandler by way of a separate thread
                    // that posts UiRefreshTask.
                    if (this.browser.uiHandler != null) {
                        this.browser.refreshThread = new Thread(new LoadCompletionPoster(this));
                        this.browser.refreshThread.start();
                    }

                    // onLoaded fires once the placeholders exist and before any item has been
                    // fetched.
                    if (this.browser.listener != null) {
                        this.browser.listener.onLoaded();
                    }

                    // A DeviceSource is filled through syncThumbnails, which holds this thread
                    // until stopped; other sources have every item fetched right here.
                    if (this.browser.source instanceof DeviceSource) {
                        this.syncThumbnails();
                    } else {
                        synchronized(this.browser.lock) {
                            // Fills from the last position down to 0 and holds the lock for the
                            // whole pass.
                            for(int index = this.browser.itemCount - 1; index >= 0; --index) {
                                if (this.stopped) {
                                    break;
                                }

                                BaseItem item = this.browser.source.getItem(index);

                                if (item != null) {
                                    ThumbnailItem thumbnail = (ThumbnailItem)this.browser.itemList.get(index);

                                    if (this.browser.pageNumber == 9 && item.isCategoryTwo()) {
                                        item.setStatus(0);
                                    }

                                    thumbnail.setItem(item);
                                } else {
                                    if (this.browser.listener != null) {
                                        this.browser.listener.onItemMissing();
                                    }

                                    this.stopped = true;
                                    break;
                                }
                            }
                        }

                        // The last-request fields change only when every position was filled.
                        if (!this.stopped) {
                            this.browser.lastRequest = this.browser.pageNumber;
                            this.browser.lastQuery = this.browser.query;
                            this.browser.lastTag = this.browser.queryTag;
                        } else if (this.browser.listener != null) {
                            this.browser.listener.onStopped();
                        }
                    }
                }
            }
        }
    }
}
