package com.brirevio.LeicaQ.model.data;

/**
 * How a drag on the live view changes a value: ChangeUpDown moves it with vertical drags.
 */
public enum ChangeMode {
	ChangeUpDown
}
