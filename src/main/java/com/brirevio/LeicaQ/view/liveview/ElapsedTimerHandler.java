/*
 * Ticks an elapsed-time display once a second. Each handled message passes elapsedTime and
 * remainSeconds to the view model's startTimer, schedules the next tick after 1000 ms, and
 * advances elapsedTime by one. start begins ticking at once, updateTime feeds in reported times,
 * and stop or reset ends the loop at the next tick.
 */
package com.brirevio.LeicaQ.view.liveview;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * 経過時間を1秒ごとにビューモデルへ通知するハンドラ
 */
@SuppressLint("HandlerLeak")
public class ElapsedTimerHandler extends Handler {
    final LiveViewCaymanBaseViewModel viewModel;

    private boolean running;
    private int remainSeconds = 0;
    private long elapsedTime = 0;
    /**
     * -1 means no reported time yet, which lifts the 5-second cap in handleMessage.
     */
    private long targetTime = -1;

    public ElapsedTimerHandler(LiveViewCaymanBaseViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    public void stop() {
        // Only clears the flag; the already queued tick still arrives but no longer reschedules.
        running = false;
    }

    /**
     *
     * @param elapsed 経過時間
     * @param remain 残り時間
     */
    public void start(long elapsed, int remain) {
        AppLog.verbose("LiveViewCaymanBaseViewModel", String.format("elapsed[%d],remain[%d]", elapsed, remain));
        running = true;
        elapsedTime = elapsed;
        remainSeconds = remain;
        targetTime = elapsed;
        // handleMessage is called directly, so the first tick runs synchronously on the caller's
        // thread.
        handleMessage(new Message());
    }

    public void reset() {
        running = false;
        elapsedTime = 0;
        remainSeconds = 0;
        targetTime = -1;
    }

    /**
     *
     * @param newElapsed 経過時間
     * @param remain 残り時間
     */
    public void updateTime(long newElapsed, int remain) {
        targetTime = newElapsed;
        // Jumps forward only when the reported time leads by 3 or more. For example, local 10 with
        // reported 14 becomes 14, while reported 12 leaves 10 to keep counting. A reported time
        // behind the local one never rewinds it.
        if (targetTime - elapsedTime >= 3) {
            AppLog.verbose("LiveViewCaymanBaseViewModel", String.format("ElapsedTime Remain[%d],[%d]", elapsedTime, targetTime));
            elapsedTime = targetTime;
        }
        AppLog.verbose("LiveViewCaymanBaseViewModel", String.format("UpdateTime Remain[%d],[%d]", remainSeconds, remain));
        remainSeconds = remain;
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        // Dropping any queued tick keeps a direct call from start from leaving two tick chains
        // running.
        removeMessages(0);

        if (running) {
            viewModel.startTimer(elapsedTime, remainSeconds);

            // update timer
            sendMessageDelayed(obtainMessage(0), 1000);

            // 通知された経過時間より5秒以上先には進めない
            if (elapsedTime < 0 || targetTime < 0 || elapsedTime < targetTime + 5) {
                // With targetTime 10, elapsedTime climbs to 15 and then holds there until a newer
                // time arrives. A negative value on either side skips the cap.
                elapsedTime++;
            }

        }

    }

}
