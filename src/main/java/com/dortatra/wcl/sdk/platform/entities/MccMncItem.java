package com.dortatra.wcl.sdk.platform.entities;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One item of the mcc/mnc settings file: a named rule whose mcc and mnc regular expressions select
 * the networks its properties apply to.
 */
public class MccMncItem
{
    private String name;
    private Pattern mccRegex;
    private Pattern mncRegex;
    private final Map<String, String> properties = new HashMap<String, String>();

    public void setName(String name)
    {
        this.name = name;
    }

    public void setMccRegex(String regex)
    {
        mccRegex = regex == null ? null : Pattern.compile(regex);
    }

    public void setMncRegEx(String regex)
    {
        mncRegex = regex == null ? null : Pattern.compile(regex);
    }

    public void addProperty(String key, String value)
    {
        properties.put(key, value);
    }

    /**
     * Whether both codes match this item's expressions in full; an item without an mcc or mnc
     * expression does not restrict that code.
     */
    public boolean match(String mcc, String mnc)
    {
        return matches(mccRegex, mcc) && matches(mncRegex, mnc);
    }

    private static boolean matches(Pattern regex, String code)
    {
        return regex == null || (code != null && regex.matcher(code).matches());
    }

    @Override
    public String toString()
    {
        return "MccMncItem{name=" + name + ", mcc=" + mccRegex + ", mnc=" + mncRegex + ", properties=" + properties + "}";
    }
}
