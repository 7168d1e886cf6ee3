/*
 * A single read-only name, filled from the city list reply.
 */
package com.caldario.sspoken.bean;

/**
 * A city of the city list; zoneStr is its name, also the pinyin sort key.
 */
public class City {
	private String zoneStr;

	public String getZoneStr() {
		return zoneStr;
	}
}
