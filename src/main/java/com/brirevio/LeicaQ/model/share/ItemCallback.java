/*
 * Receives the callbacks of one download started by TransferManager.saveItem and turns them into
 * main-thread notices. On "finish" it records the item, moves the shared index forward and then
 * either schedules the next dispatch or posts the all-done notice. Any other status becomes an
 * error message, and temperature messages set the manager's highTemperature flag.
 */
package com.brirevio.LeicaQ.model.share;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brirevio.LeicaQ.model.service.TransferListener;
import com.brirevio.LeicaQ.view.common.ShareItem;

class ItemCallback implements TransferListener
{
    /**
     * Manager whose index, item list, completed list and listeners this callback reads and
     * changes; the notice tasks reach them through this field.
     */
    final TransferManager owner;
    /**
     * ShareItem added to the completed list when the download finishes; when it is null, nothing
     * is recorded.
     */
    private final ShareItem pending;

    ItemCallback(TransferManager transfermanager, ShareItem shareitem)
    {
        owner = transfermanager;
        pending = shareitem;
    }

    @Override
    public void onProgress(int completed, int progress)
    {
        // The service's completed count is dropped; the notice reports index + 1 as the position
        // instead.
        if (owner.mainHandler != null)
            owner.mainHandler.post(new ProgressNotifyTask(this, progress));
    }

    @Override
    public void onStatus(String msg)
    {
        if ("finish".equals(msg)) {
            if (owner.mainHandler != null) {
                if (pending != null)
                    owner.completed.add(pending);

                // Without a listener the chain stops after this item: index stays where it is, and
                // neither the next dispatch nor the all-done notice happens.
                if (owner.listener != null) {
                    owner.index++;

                    // Example with three items: the first finish moves index from 0 to 1 and
                    // schedules item 1. The third finish moves it to 3, which is not less than 3,
                    // so all-done is posted.
                    if (owner.index < owner.items.size()) {
                        owner.mainHandler.post(new NextItemNotifyTask(this));

                        try {
                            Thread.sleep(20L);
                        } catch (Exception ex) {
                        }

                        // The next dispatch runs on its own thread after that thread's 500 ms
                        // wait, so this callback returns without starting the next download
                        // itself.
                        new Thread(new DelayedDispatchTask(this)).start();
                    } else {
                        if (owner.mainHandler != null)
                            owner.mainHandler.post(new AllDoneNotifyTask(this));
                    }
                }
            }
        } else {
            if (owner.mainHandler != null)
                owner.mainHandler.post(new ErrorNotifyTask(this, msg));
        }
    }

    @Override
    public void onMessage(String msg)
    {
        if (owner.mainHandler != null) {
            if (msg.equalsIgnoreCase("high")) {
                owner.highTemperature = true;
                owner.mainHandler.post(new HighTempNotifyTask(this));
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(owner.appContext);

            // The flag lives in default shared preferences, so "assert" is acted on only while the
            // stored value is false. commit writes it before the notice is posted.
            boolean bAssert = prefs.getBoolean("HighTemperature", false);
            if ((bAssert == false) && (msg.equalsIgnoreCase("assert"))) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("HighTemperature", true);
                editor.commit();

                owner.highTemperature = true;
                owner.mainHandler.post(new AssertNotifyTask(this));
            }
        }
    }
}
