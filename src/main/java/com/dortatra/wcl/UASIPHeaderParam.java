/*
 * Represents one header parameter as a name, an optional value and a wrap flag. Equality and
 * hashing look only at name and value, and they treat null the same as an empty string.
 */
package com.dortatra.wcl;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * Object represents a parameter of the header
 */
public class UASIPHeaderParam {

    private String mName;
    private String mValue;
    private boolean mWrap;

    public UASIPHeaderParam() {
        this(null, null, false);
    }

    public UASIPHeaderParam(String name) {
        this(name, null, false);
    }

    public UASIPHeaderParam(String name, String value, boolean wrap) {
        mName = name;
        mValue = value;
        mWrap = wrap;
    }

    public String getName() {
        return mName;
    }

    public String getValue () {
        return mValue;
    }

    public boolean isWrap() {
        return mWrap;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    public void setWrap(boolean mWrap) {
        this.mWrap = mWrap;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Same object
        if (obj == this) {
            return true;
        }

        // Check null
        if (obj == null) {
            return false;
        }

        // Check class
        if (!(obj instanceof UASIPHeaderParam)) {
            return false;
        }

        UASIPHeaderParam objToCompare = (UASIPHeaderParam) obj;

        // Null is mapped to "" before comparing, so ("a", null) equals ("a", ""). The wrap flag
        // plays no part, so two params that differ only in wrap are equal.
        String name = mName == null ? "" : mName;
        String value = mValue == null ? "" : mValue;
        String objName = objToCompare.mName == null ? "" : objToCompare.mName;
        String objValue = objToCompare.mValue == null ? "" : objToCompare.mValue;

        return name.equals(objName) && value.equals(objValue);
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Null and empty fields are both skipped, which keeps the hash consistent with the
        // null-as-empty rule in equals: ("a", null) and ("a", "") both hash to 31 +
        // "a".hashCode().
        if (!TextUtils.isEmpty(mName)) {
            result = 31 * result + mName.hashCode();
        }
        if (!TextUtils.isEmpty(mValue)) {
            result = 31 * result + mValue.hashCode();
        }

        return result;
    }
}
