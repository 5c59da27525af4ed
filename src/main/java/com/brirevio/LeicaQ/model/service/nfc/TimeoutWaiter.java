/*
 * Runs on its own thread, polling service.finished once a second for up to 120 seconds. If the
 * time runs out before finished is set, it clears timeoutStart and posts FinishNotifier to the
 * handler.
 */
package com.brirevio.LeicaQ.model.service.nfc;

class TimeoutWaiter implements Runnable {
    final NfcService service;

    TimeoutWaiter(NfcService service) {
        this.service = service;
    }

    @Override
    public void run() {
        int remainTimeout = 120000;

        // For example, 120000 ms in 1000 ms steps allows at most 120 sleeps. An interrupt is only
        // printed and the count still drops.
        while (remainTimeout > 0 && !service.finished) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            remainTimeout -= 1000;
        }
        service.timeoutStart = 0;
        if ((service.handler != null) && (service.finished == false)) {
            service.handler.post(new FinishNotifier(this));
        }
    }
}
