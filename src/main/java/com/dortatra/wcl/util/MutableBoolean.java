/*
 * A boolean held in an object, so code sharing the instance can set and read one value.
 */
package com.dortatra.wcl.util;

public final class MutableBoolean {
	public boolean value;
	
	public MutableBoolean(boolean value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
