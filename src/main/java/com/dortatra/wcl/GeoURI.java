/*
 * Holds a latitude and longitude plus a validity flag; the no-argument form is invalid at 0,0, and
 * the two-argument form is always valid.
 */
package com.dortatra.wcl;

public class GeoURI {
	private double mLatitude;
	private double mLongitude;
	private boolean mValid;

	public GeoURI() {
		mLatitude = 0.0D;
		mLongitude = 0.0D;
		mValid = false;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public boolean isValid() {
		return mValid;
	}

	/**
	 * An invalid instance prints as an empty string, so new GeoURI(0.0, 0.0) prints its
	 * coordinates while new GeoURI() prints nothing.
	 */
	public String toString() {
		return mValid ? ("lat=" + mLatitude + ", long=" + mLongitude + ", valid=" + mValid) : "";
	}

	public GeoURI(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
		mValid = true;
	}
}
