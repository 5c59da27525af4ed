/*
 * Checked exception that carries an integer FeliCa code, returned by getCode().
 */
package com.brirevio.LeicaQ.view.common.felica;

public class FelicaException extends Exception {
	public FelicaException(final int pCode) {
		this.code = pCode;
	}
	private int code;

	/**
	 * コード値を取得する.
	 * @return コード値
	 */
	public int getCode() {
		return this.code;
	}
}
