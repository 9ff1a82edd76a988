/*
 * Lists the configuration service states; an int code maps to a ConfigState by ordinal.
 */
package com.dortatra.wcl;

/**
 * Configuration Service Data
 */
public class ConfigServiceData {
	
	/**
	 * State of Configuration Service
	 */
	public enum ConfigState {
		IDLE,
		ENABLED,
		DISABLED_TEMPORARILY,
		DISABLED_PERMANENTLY,
		DISABLED_DORMANT,
		DISABLED_USER_ACTION,
		DISABLED_NETWORK,
		DISABLED_ERROR;
		
		private static ConfigState fromInt( final int value)
		{
			final ConfigState[] values = values();
			// Since lookup is by ordinal, reordering constants changes the mapping: 7 gives
			// DISABLED_ERROR, while -1 or 8 gives null.
			return ( 0 <= value && value < values.length ? values[ value] : null);
		}
	};	
}
