/*
 * Gives fixed storage paths and a first-run check that returns true on the first call and false on
 * every later one.
 */
package com.brirevio.LeicaQ.model;

import java.util.Map;

public class StorageConfig
{

	 private boolean firstRun = true;
	 public Map settings;
	
	
	public boolean isFirstRun()
	{
		boolean bol = firstRun;
		firstRun = false;
		return bol;
	}
	
	public String getDcimPath()
	{
		return "/DCIM/LeicaQ";
	}
	
	public String getLocalPath()
	{
		return "/LeicaQ";
	}

	public String getShareDirectory()
	{
		return "/LeicaQ/Share";
	}
}
