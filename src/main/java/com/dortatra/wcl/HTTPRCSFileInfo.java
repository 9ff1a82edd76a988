/*
 * Holds a file's name, URL, media type, size and validity date, each with a plain getter and
 * setter.
 */
package com.dortatra.wcl;

import java.util.Date;

public class HTTPRCSFileInfo {
    String mName;
    String mUrl;
    MediaType mMediaType;
    long mSize = 0;
    Date mValidity;

    public MediaType getMediaType() {
        return mMediaType;
    }

    public String getName() {
        return mName;
    }

    public long getSize() {
        return mSize;
    }

    public String getUrl() {
        return mUrl;
    }

    public Date getValidity() {
        return mValidity;
    }

    /**
     * Depends only on the URL being non-null and non-empty. Name, media type, size and validity
     * date are not checked, so an entry with mSize 0 and no date still returns true.
     */
    public boolean isValid() {
        return mUrl != null && !mUrl.isEmpty();
    }

    public void setMediaType(MediaType mediaType) {
        mMediaType = mediaType;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setValidity(Date validity) {
        mValidity = validity;
    }
}
