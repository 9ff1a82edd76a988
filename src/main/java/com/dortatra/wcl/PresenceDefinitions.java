package com.dortatra.wcl;

/**
 * Definitions of the presence API.
 */
public class PresenceDefinitions {

	/**
	 * Result of a presence data request, handed back through PresenceAPI.PresenceDataCallback.
	 * Callers read ordinal 1 as success (OwnPresenceUpdateTask, PresenceManager.save); the engine
	 * may define further failure values after these.
	 */
	public enum PresenceDataResult {
		RESULT_FAILED,
		RESULT_SUCCESS
	}
}
