/*
 * Background thread that polls DlnaPlayerService's player once a second. It reports onComplete
 * when the position stops moving during playback, and runs until stopAndWait is called or
 * mediaPlayer becomes null.
 */
package com.brirevio.LeicaQ.model.service.player;

class PlaybackProgressThread extends Thread {
    final DlnaPlayerService service;
    private volatile boolean stopRequested = false;

    PlaybackProgressThread(DlnaPlayerService service) {
        this.service = service;
    }

    /**
     * Blocks the caller until run has returned, then clears the flag.
     */
    public void stopAndWait() {
        stopRequested = true;
        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        stopRequested = false;
    }

    @Override
    public void run() {
        int lastPositon = -1;
        boolean finished = false;
        int checkCount = 0;
        // playback counts as completed once the position stops advancing while playing
        while (stopRequested == false && service.mediaPlayer != null) {
            if (service.mediaPlayer.isPlaying()) {
                int currentPosition = service.mediaPlayer.getCurrentPosition();
                if ((currentPosition != lastPositon) || (finished != false)) {
                    lastPositon = currentPosition;
                    checkCount = 0;
                } else {
                    checkCount++;
                    // For example, positions 5000, 5000, 5000 on three playing ticks give
                    // checkCount 1 then 2, so completion fires about two seconds after the
                    // position freezes. With no callback, finished is set, the count then resets
                    // on every tick, and completion is not reported again.
                    if (checkCount >= 2) {
                        if (service.callback != null) {
                            service.callback.onComplete();
                            return;
                        }
                        finished = true;
                    }
                }
            }
            service.waitMs(1000L);
        }
    }

}
