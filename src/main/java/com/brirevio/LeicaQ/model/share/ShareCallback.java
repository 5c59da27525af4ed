/*
 * Notified by ShareManager when its item walk passes the last item.
 */
package com.brirevio.LeicaQ.model.share;

public interface ShareCallback {
    public void onComplete();
}
