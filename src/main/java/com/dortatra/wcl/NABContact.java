/*
 * Represents an address book contact whose data lives in a native object. The data covers names,
 * starred state, a timestamp, a picture path, lists of phone numbers and emails, and
 * organizations. Each accessor reads or writes that object through JNI.
 */
package com.dortatra.wcl;

import com.dortatra.wcl.jni.Native;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import java.util.Date;
import java.util.List;

public class NABContact extends Native {
    public NABContact() {
    }

    /**
     * Wraps an existing native instance instead of creating a new one.
     */
    private NABContact(long native_instance) {
        super(native_instance);
    }

    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long native_instance);

    public native int getId();

    public native void setId(int id);

    /**
     * The account id is read-only here, since no setter is declared next to it.
     */
    public native int getAccId();

    public native boolean getIsMyProfile();

    public native void setIsMyProfile(boolean isMyProfile);

    public native String getFirstName();

    public native void setFirstName(String firstName);

    public native String getSurname();

    public native void setSurname(String surname);

    public native String getDisplayName();

    public native void setDisplayName(String displayName);

    public native boolean getStarred();

    public native void setStarred(boolean starred);

    public native Date getTimestamp();

    public native void setTimestamp(Date timestamp);

    public native FileStorePath getPicturePath();

    public native void setPicturePath(FileStorePath picturePath);

    /**
     * Emails and numbers share the NABContactAddr type; what tells them apart is the contact type
     * set by that class's factory methods.
     */
    public native List<NABContactAddr> getEmails();

    public native void setEmails(List<NABContactAddr> emails);

    public native List<NABContactAddr> getNumbers();

    public native void setNumbers(List<NABContactAddr> numbers);

    public native List<String> getOrganizations();

    public native void setOrganizations(List<String> organizations);
}
