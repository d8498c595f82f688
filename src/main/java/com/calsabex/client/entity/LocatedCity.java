/*
 * Makes a City whose third constructor argument is always one fixed string.
 */
package com.calsabex.client.entity;

/**
 * 定位城市
 * 
 */
public class LocatedCity extends City {

	public LocatedCity(String name, String code, String spell, String initial) {
		super(name, code, "定位城市", spell, initial);
	}

}
