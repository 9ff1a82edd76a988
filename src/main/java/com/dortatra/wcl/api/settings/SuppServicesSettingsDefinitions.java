/*
 * Holds two plain enums, forwarding media types and supplementary-service results, with no
 * behaviour of their own.
 */
package com.dortatra.wcl.api.settings;

public class SuppServicesSettingsDefinitions {
	public enum ForwardingMediaType{
		FW_MEDIA_TYPE_UNKNOWN,
		FW_MEDIA_TYPE_AUDIO,
		FW_MEDIA_TYPE_VIDEO
	};
	
	public enum SuppServicesResult{
		RESULT_SUCCESS,
		RESULT_UNKNOWN,
		RESULT_ERROR_NOT_FOUND,
		RESULT_ERROR_NOT_VALID,
		RESULT_ERROR_TIMEOUT,
		RESULT_ERROR_SERVICEDISABLED
	};
}
