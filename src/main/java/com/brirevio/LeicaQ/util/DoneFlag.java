/*
 * Mutable completion flag that MessageHandler sets and LoopThread.postMessage polls.
 */
package com.brirevio.LeicaQ.util;

class DoneFlag {
    public boolean done = false;
}
