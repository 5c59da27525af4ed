package com.brirevio.LeicaQ.model.service;

import com.brirevio.LeicaQ.model.BaseItem;

import java.util.List;

/**
 * Transfers items and reports errors to a TransferListener; ServiceFactory builds a new instance
 * on every call.
 */
public interface ContentControlService {
	void open();
	void close();
	void cancel();
	void release();
	boolean isBusy();
	void transferItem(BaseItem item, String mode, int errorMessageId, TransferListener errorHandler);
	void transferItems(List items, TransferListener errorHandler);
	void transferGroups(List snapItems, List videoItems, List deletedItems, TransferListener errorHandler);
}
