/*
 * Holds feature descriptor strings for geolocation push and its SMS fallback.
 */
package com.dortatra.wcl;

public class GeolocationDefinitions {

	public static final String FeatureGeolocationPushDescriptor = "GEOPUSH";
	public static final String FeatureGeolocationPushSMSFallbackDescriptor = "GEOPUSH-SMS-FB";

	public GeolocationDefinitions() {
	}
}
