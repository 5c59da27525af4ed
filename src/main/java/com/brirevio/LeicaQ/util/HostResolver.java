package com.brirevio.LeicaQ.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A {@link Runnable} class for a Thread to be used for checking internet connection.
 *
 */
class HostResolver implements Runnable {
    /**
     * Written by the resolver thread and read by the waiting thread, so both accessors are
     * synchronized.
     */
    private InetAddress address;
    private String host;

    public HostResolver(String host){
        this.host = host;
    }
    public synchronized InetAddress getAddress(){
        return address;
    }

    public synchronized void setAddress(InetAddress address){
        this.address = address;
    }

    /**
     * An unknown host leaves the address null, which isServerReachable reads as unreachable.
     */
    @Override
    public void run(){
        try{
            setAddress( InetAddress.getByName( this.host ) );
        } catch (UnknownHostException e) {

        }
    }
}
