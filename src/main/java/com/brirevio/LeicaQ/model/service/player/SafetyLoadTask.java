/*
 * Restarts a load from scratch: stops and resets the player if present, releases the playback
 * session if present, then loads service.sourceItem again through loadSource.
 */
package com.brirevio.LeicaQ.model.service.player;

class SafetyLoadTask implements Runnable {
    final DlnaPlayerService service;

    SafetyLoadTask(DlnaPlayerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.mediaPlayer != null) {
            service.mediaPlayer.stop();
            service.mediaPlayer.reset();
        }
        if (service.playbackSession != null) {
            service.playbackSession.release();
        }
        service.loadSource(service.sourceItem);
    }
}
