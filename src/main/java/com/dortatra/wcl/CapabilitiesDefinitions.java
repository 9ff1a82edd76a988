package com.dortatra.wcl;

/**
 * Definitions of the capability API.
 */
public class CapabilitiesDefinitions {

	/**
	 * Technology that capabilities are discovered with; polling runs per technology.
	 */
	public enum CapabilitiesTech {
		/**
		 * SIP OPTIONS exchange.
		 */
		TECH_OPTIONS,
		/**
		 * Presence service.
		 */
		TECH_PRESENCE,
		/**
		 * Full capability discovery of the contact list.
		 */
		TECH_FCD
	}

	/**
	 * Why a capability fetch is made.
	 */
	public enum CapabilitiesReason {
		CAPABILITIES_REASON_UNKNOWN
	}
}
