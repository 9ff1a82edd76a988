/*
 * Keeps the COMLib passed to its constructor in a private field.
 */
package com.dortatra.wcl.api;

public class Base {

    private COMLib m_comlib;

    public Base(COMLib comlib) {
        m_comlib = comlib;
    }
}
