/*
 * Store contract working on raw HashMaps, with per-key save and remove of raw ArrayList values.
 */
package com.brirevio.LeicaQ.model.service;

import java.util.ArrayList;
import java.util.HashMap;

public interface SettingsStore {
	HashMap getAll();

	void remove(String key);

	void saveAll(HashMap settings);
	
	void save(String key, ArrayList values);
}
