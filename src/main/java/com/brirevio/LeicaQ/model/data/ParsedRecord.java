/*
 * Holds one record as eleven final strings, set once by the constructor in parameter order;
 * nothing here parses or checks them, so sizes, dates and modes stay text that the caller must
 * convert.
 */
package com.brirevio.LeicaQ.model.data;

/**
 * The eleven positional fields of one line read by RecordParser.
 */
public class ParsedRecord {
	public final String name;
	public final String kind;
	public final String path;
	public final String size;
	public final String date;
	public final String owner;
	public final String group;
	public final String mode;
	public final String flags;
	public final String extra1;
	public final String extra2;

	public ParsedRecord(String name, String kind, String path, String size, String date, String owner,
			String group, String mode, String flags, String extra1, String extra2) {
		this.name = name;
		this.kind = kind;
		this.path = path;
		this.size = size;
		this.date = date;
		this.owner = owner;
		this.group = group;
		this.mode = mode;
		this.flags = flags;
		this.extra1 = extra1;
		this.extra2 = extra2;
	}
}
