/*
 * Contract for transfer services. ServiceFactory.createContentControl returns a new implementation
 * on each call, and each transfer call reports back through a TransferListener.
 */
package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.model.BaseItem;

import java.util.List;

public interface ContentControlService {
	void open();
	void close();
	void cancel();
	void pause();
	boolean isConnected();
	void download(BaseItem item, String path, int destType, TransferListener listener);
	void transfer(List items, TransferListener listener);
	void processBatch(List items, List paths, List types, TransferListener listener);
}
