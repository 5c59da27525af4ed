/*
 * Maps FeliCa integer error codes to their symbolic type names, filling all entries once in the
 * constructor so a lookup needs no further setup. The codes are not contiguous: 4, 22, 23, 30, 33,
 * 39, 41, 48, 52 and 53 have no entry, so get() returns null for them and callers need a fallback.
 * Because the map extends WeakHashMap, its keys are weakly held, but every key here lies between
 * -128 and 127, so autoboxing returns cached Integer instances that stay reachable.
 */
package com.brirevio.LeicaQ.view.common.felica;

import java.util.WeakHashMap;

/** FeliCaのエラーコードとその名前の対応表. */
class FelicaErrorMessages extends WeakHashMap<Integer, String> {
	FelicaErrorMessages() {
		super();
		this.put(1, "TYPE_NOT_OPENED");
		this.put(
			2,
			"TYPE_CURRENTLY_ONLINE");
		this.put(3, "TYPE_NOT_SELECTED");
		this.put(
			5,
			"TYPE_NOT_ACTIVATED");
		this.put(
			6,
			"TYPE_INVALID_RESPONSE");
		this.put(
			7,
			"TYPE_TIMEOUT_OCCURRED");
		this.put(8, "TYPE_OPEN_FAILED");
		this.put(9, "TYPE_SELECT_FAILED");
		this.put(
			10,
			"TYPE_GET_KEY_VERSION_FAILED");
		this.put(
			11,
			"TYPE_SERVICE_NOT_FOUND");
		this.put(
			12,
			"TYPE_BLOCK_NOT_FOUND");
		this.put(
			13,
			"TYPE_PIN_NOT_CHECKED");
		this.put(14, "TYPE_READ_FAILED");
		this.put(
			15,
			"TYPE_PURSE_FAILED");
		this.put(
			16,
			"TYPE_CASH_BACK_FAILED");
		this.put(
			17,
			"TYPE_INVALID_PIN");
		this.put(
			18,
			"TYPE_CHECK_PIN_LIMIT");
		this.put(
			19,
			"TYPE_CHECK_PIN_OVERRUN");
		this.put(
			20,
			"TYPE_WRITE_FAILED");
		this.put(
			21,
			"TYPE_ENABLE_PIN_FAILED");
		// PollingTask reports this code when the reader's poll() returns -2.
		this.put(
			24,
			"TYPE_FELICA_NOT_SET");
		this.put(
			25,
			"TYPE_DEVICELIST_NOT_SET");
		this.put(
			26,
			"TYPE_LISTENER_NOT_SET");
		this.put(
			27,
			"TYPE_COMMUNICATION_START_FAILED");
		this.put(
			28,
			"TYPE_SET_NODECODESIZE_FAILED");
		this.put(
			29,
			"TYPE_GET_CONTAINER_ISSUE_INFORMATION_FAILED");
		this.put(
			31,
			"TYPE_NOT_IC_CHIP_FORMATTING");
		this.put(
			32,
			"TYPE_ILLEGAL_NODECODE");
		this.put(
			34,
			"TYPE_GET_NODE_INFORMATION_FAILED");
		this.put(
			35,
			"TYPE_GET_PRIVACY_NODE_INFORMATION_FAILED");
		this.put(
			36,
			"TYPE_SET_PRIVACY_FAILED");
		this.put(37, "TYPE_NOT_CLOSED");
		this.put(
			38,
			"TYPE_ILLEGAL_METHOD_CALL");
		this.put(40, "TYPE_PUSH_FAILED");
		this.put(
			42,
			"TYPE_ALREADY_ACTIVATED");
		this.put(
			43,
			"TYPE_GET_BLOCK_COUNT_INFORMATION_FAILED");
		this.put(
			44,
			"TYPE_RESET_FAILED");
		this.put(
			45,
			"TYPE_GET_SYSTEM_CODE_LIST_FAILED");
		this.put(
			46,
			"TYPE_GET_CONTAINER_ID_FAILED");
		this.put(
			47,
			"TYPE_REMOTE_ACCESS_FAILED");
		this.put(
			49,
			"TYPE_CURRENTLY_ACTIVATING");
		this.put(
			50,
			"TYPE_ILLEGAL_SYSTEMCODE");
		this.put(
			51,
			"TYPE_GET_RFS_STATE_FAILED");
		this.put(
			54,
			"TYPE_INVALID_SELECTED_INTERFACE");
		this.put(
			55,
			"TYPE_FELICA_NOT_AVAILABLE");
	}
}
