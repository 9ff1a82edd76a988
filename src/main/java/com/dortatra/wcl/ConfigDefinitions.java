package com.dortatra.wcl;

/**
 * Configuration definitions
 */
public class ConfigDefinitions {
	/**
	 * Blackbird RCS Profile name
	 */
	public static final String RCSProfileBlackbird = "blackbird";
}
