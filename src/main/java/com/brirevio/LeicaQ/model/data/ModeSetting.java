package com.brirevio.LeicaQ.model.data;

/**
 * One mode a device record offers: its id, the property key of its extra text and its name.
 */
public class ModeSetting {
	public int id;
	public String key;
	public String name;

	public int getId() {
		return id;
	}
}
