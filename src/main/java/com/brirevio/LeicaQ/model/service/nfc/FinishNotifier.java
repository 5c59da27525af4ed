/*
 * Posted by TimeoutWaiter onto the service handler once the wait times out; reports onFailed only
 * when a result listener is set.
 */
package com.brirevio.LeicaQ.model.service.nfc;

class FinishNotifier implements Runnable {
    final TimeoutWaiter waiter;

    FinishNotifier(TimeoutWaiter waiter) {
        this.waiter = waiter;
    }

    @Override
    public void run() {
        if (waiter.service.resultListener != null) {
            waiter.service.resultListener.onFailed();
        }
    }
}
