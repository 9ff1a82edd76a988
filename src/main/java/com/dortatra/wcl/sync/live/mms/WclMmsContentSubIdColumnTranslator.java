/*
 * Maps any projection string to the fixed column name sub_id.
 */
package com.dortatra.wcl.sync.live.mms;

public class WclMmsContentSubIdColumnTranslator {

    private static final String SUB_ID = "sub_id";

    public String translate(String projection) {
        return SUB_ID;
    }
}
