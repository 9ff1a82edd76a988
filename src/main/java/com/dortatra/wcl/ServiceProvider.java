/*
 * Holds a service provider's country and network details as five strings with plain getters and
 * setters. Nothing is checked, so null or empty values are stored and returned as given. The
 * fields are protected, so subclasses and classes in this package can also write them directly
 * without the setters.
 */
package com.dortatra.wcl;

public class ServiceProvider {

    /*
     * Attributes
     */

    protected String m_countryCode;
    protected String m_countryName;
    protected String m_internationalPrefix;
    protected String m_networkCode;
    protected String m_networkName;

    /*
     * Public
     */

    public String getCountryCode() {
        return m_countryCode;
    }

    public String getCountryName() {
        return m_countryName;
    }

    public String getInternationalPrefix() {
        return m_internationalPrefix;
    }

    public String getNetworkCode() {
        return m_networkCode;
    }

    public String getNetworkName() {
        return m_networkName;
    }

    public void setCountryCode(String code) {
        m_countryCode = code;
    }

    public void setCountryName(String name) {
        m_countryName = name;
    }

    public void setInternationalPrefix(String prefix) {
        m_internationalPrefix = prefix;
    }

    public void setNetworkCode(String code) {
        m_networkCode = code;
    }

    public void setNetworkName(String name) {
        m_networkName = name;
    }
}
