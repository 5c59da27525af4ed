/*
 * Calls the reader's poll() in a loop until cancellation, a found tag or an unset FeliCa ends it.
 * After each poll the reader's cancelled flag is checked first, so cancellation overrides any
 * result: polling is marked inactive, then the reader is closed and deactivated. A result of 0
 * reports status 0 to the reader's listener; -2 reports 24, then closes and deactivates; any other
 * value polls again.
 */
package com.brirevio.LeicaQ.view.common.felica;

import com.brirevio.LeicaQ.util.AppLog;

/**
 * FelicaReaderの#poll()メソッドを呼び出し続けるための処理.
 */
class PollingTask implements Runnable {
    /** コンストラクタ */
    PollingTask(final FelicaReader pFelicaReader) {this.reader = pFelicaReader;}

    /** FelicaReaderのポインタ(インスタンス) */
    final FelicaReader reader;

    /** ポーリングを続ける処理 */
    @Override
    public void run() {
        while (true) {
            // ポーリングを繰り返す
            final int result = reader.poll();
            // 停止してよい合図が届いている場合、ループを抜けてタスクを停止させる.
            if (reader.cancelled) {
                FelicaReader.logDebug("Polling has been cancelled2.");
                AppLog.debug("FelicaListener", "Polling has been cancelled2.");
                AppLog.debug("FelicaListener", "");
                //
                // pollingを停止する。
                FelicaController.setPollingActive(false);
                //
                // 閉じて、
                reader.close();
                // デアクティベーションして
                reader.deactivate();
                //
                // 脱出。
                break;
            } else {
                // なにもなければ、現在の状況に応じて処理を決定.
                switch (result) {
                    case 0:
                        FelicaReader.logInfo("Felica#finished() tag found!");
                        reader.listener.onStatusChanged(0);
                        break;
                    case -2:
                        // 24: TYPE_FELICA_NOT_SET
                        reader.listener.onStatusChanged(24);
                        reader.close();
                        reader.deactivate();
                        break;
                    default: // それ以外は次のループへ
                        if (reader.reopenRequested) {
                            reader.close();
                            reader.open();
                            // The flag is cleared only after open() returns, so one request causes
                            // one close-and-open cycle.
                            reader.reopenRequested = false;
                        }
                        continue;
                }
                // Reached only after case 0 or -2, so either result ends the task.
                break;
            }
        }
    }
}
