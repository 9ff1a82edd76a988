/*
 * Holds one geographic place as plain mutable fields: an ID, an account ID, a name, an address,
 * latitude, longitude and precision, each read and written through a getter and a setter with no
 * checks.
 */
package com.dortatra.wcl;

/**
 * GeoLocation place class.
 * <p/>
 */
public class Place {
    public int getAccId() {
        return m_accId;
    }

    public String getAddress() {
        return m_address;
    }

    public int getId() {
        return m_id;
    }

    public double getLatitude() {
        return m_latitude;
    }

    public double getLongitude() {
        return m_longitude;
    }

    public String getName() {
        return m_name;
    }

    public double getPrecision() {
        return m_precision;
    }

    public void setAccId(int accId) {
        m_accId = accId;
    }

    public void setAddress(String Address) {
        m_address = Address;
    }

    public void setId(int Id) {
        m_id = Id;
    }

    public void setLatitude(double latitude) {
        m_latitude = latitude;
    }

    public void setLongitude(double longitude) {
        m_longitude = longitude;
    }

    public void setName(String Name) {
        m_name = Name;
    }

    public void setPrecision(double precision) {
        m_precision = precision;
    }

    /**
     * Starts at -1 until setId runs, while the account ID starts at 0 and the three doubles at
     * 0.0. The fields are protected, so subclasses can reach them directly.
     */
    protected int m_id = -1;
    protected int m_accId = 0;
    protected String m_name;
    protected String m_address;

    protected double m_latitude;
    protected double m_longitude;
    protected double m_precision;
}
