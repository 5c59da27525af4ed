/*
 * Session contract returned by ServiceFactory.getSessionController; open takes the
 * ConnectionManager and a restart flag.
 */
package com.brirevio.LeicaQ.model.service;

public interface SessionController {
	
	void open(ConnectionManager connectionManager, boolean restart);
	
    void prepare();

    void start();

    void stop(boolean disconnect);

    void cancel();

    void destroy();
}
