/*
 * Hands out one shared static monitor object for synchronized blocks.
 */
package com.brirevio.LeicaQ.model;

public class Locks
{
	 private static Object monitor = new Object();
	
	public Locks(){}
	
	public static Object getMonitor()
	{
	return monitor;
	} 
}
