package com.brirevio.LeicaQ.model.service.player;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The camera's side of one DlnaPlayerService playback: open asks the camera for the item's stream
 * in the background. The state is 1 once the camera serves it, 0 before that and after release,
 * which closes the stream.
 */
class PlaybackSession {
    private HttpURLConnection stream = null;
    private int state = 0;
    private Object current = null;

    void open(final String url) {
        final Object token = new Object();
        synchronized (this) {
            current = token;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    synchronized (PlaybackSession.this) {
                        if (current != token) {
                            c.disconnect();
                            return;
                        }
                        stream = c;
                    }
                    int code = c.getResponseCode();
                    synchronized (PlaybackSession.this) {
                        if (current != token) {
                            c.disconnect();
                        } else if (code == 200) {
                            state = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    int getState() {
        return state;
    }

    synchronized void release() {
        current = null;
        if (stream != null) {
            stream.disconnect();
            stream = null;
        }
        state = 0;
    }
}
