/*
 * Holds a position with latitude, longitude, precision, an optional description and a validity
 * flag, and has no setters. The constructors that take coordinates mark it valid; the no-argument
 * one leaves it invalid, with zeros and a null description. equals and hashCode both cover all
 * five fields.
 */
package com.dortatra.wcl;

import com.dortatra.wcl.util.JavaUtils;

public class Geolocation {
	private boolean mIsValid;
	private double mLatitude;
	private double mLongitude;
	private double mPrecision;
	private String mDescription;

	public Geolocation() {
		mIsValid = false;
		mLatitude = 0.0D;
		mLongitude = 0.0D;
		mPrecision = 0.0D;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if ((o == null) || (getClass() != o.getClass())) return false;
		Geolocation localGeolocation = (Geolocation)o;
		if (mIsValid != localGeolocation.mIsValid) return false;
		// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==. The
		// validity flag is compared too, so new Geolocation() and new Geolocation(0, 0, 0) are not
		// equal.
		if (Double.compare(localGeolocation.mLatitude, mLatitude) != 0) return false;
		if (Double.compare(localGeolocation.mLongitude, mLongitude) != 0) return false;
		if (Double.compare(localGeolocation.mPrecision, mPrecision) != 0) return false;
		return mDescription != null ? mDescription.equals(localGeolocation.mDescription) : localGeolocation.mDescription == null;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public double getLatitude()
	{
		return mLatitude;
	}

	public double getLongitude()
	{
		return mLongitude;
	}

	public double getPrecision()
	{
		return mPrecision;
	}

	public int hashCode()
	{
		// Hashes the same five fields that equals compares, passing them to JavaUtils.hashCode.
		return JavaUtils.hashCode(Boolean.valueOf(mIsValid), Double.valueOf(mLatitude), Double.valueOf(mLongitude), Double.valueOf(mPrecision), mDescription);
	}

	public boolean isValid()
	{
		return mIsValid;
	}

	public String toString()
	{
		return "valid=" + mIsValid + ", lat=" + mLatitude + ", long=" + mLongitude + ", precision=" + mPrecision + ", description=" + mDescription;
	}

	/**
	 * The description stays null here, which equals treats as matching only another null
	 * description.
	 */
	public Geolocation(double latitude, double longitude, double precision) {
		mIsValid = true;
		mLatitude = latitude;
		mLongitude = longitude;
		mPrecision = precision;
	}

	public Geolocation(double latitude, double longitude, double precision, String description) {
		mIsValid = true;
		mLatitude = latitude;
		mLongitude = longitude;
		mPrecision = precision;
		mDescription = description;
	}

	/**
	 * Copies field by field through the getters; a null argument throws NullPointerException.
	 */
	public Geolocation(Geolocation in) {
		mIsValid = in.isValid();
		mLatitude = in.getLatitude();
		mLongitude = in.getLongitude();
		mPrecision = in.getPrecision();
		mDescription = in.getDescription();
	}
}
