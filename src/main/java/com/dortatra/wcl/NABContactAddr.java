/*
 * Represents one phone number or email address of a contact, storing its label, type and value
 * natively. It translates between Android contact type codes and this library's AddrType. The two
 * factory methods record whether the address is a phone or an email, convert the Android type, and
 * then fill in the native fields. getAndroidType later uses that recorded kind to pick the reverse
 * mapping.
 */
package com.dortatra.wcl;

import android.provider.ContactsContract;

import com.dortatra.wcl.jni.Native;

public class NABContactAddr extends Native {
    /**
     * Set only by the two factory methods; an instance built through the private handle
     * constructor keeps it null.
     */
    private ContactType m_contactType;

    private NABContactAddr() {
    }

    private NABContactAddr(long native_instance) {
        super(native_instance);
    }

    @SuppressWarnings("unused")
    public enum ContactType {
        CONTACT_PHONE,
        CONTACT_EMAIL;

        /**
         * 0 gives CONTACT_PHONE and 1 gives CONTACT_EMAIL; any other code gives null.
         */
        private static ContactType fromInt(final int index) {
            switch (index) {
                case 0:
                    return CONTACT_PHONE;
                case 1:
                    return CONTACT_EMAIL;
                default:
                    return null;
            }
        }
    }

    public enum AddrType {
        ADDR_TYPE_WORK,
        ADDR_TYPE_HOME,
        ADDR_TYPE_FAX,
        ADDR_TYPE_MOBILE,
        ADDR_TYPE_FIXED,
        ADDR_TYPE_OTHER;

        /**
         * Codes 0 to 5 follow declaration order; anything else gives null.
         */
        private static AddrType fromInt(final int index) {
            switch (index) {
                case 0:
                    return ADDR_TYPE_WORK;
                case 1:
                    return ADDR_TYPE_HOME;
                case 2:
                    return ADDR_TYPE_FAX;
                case 3:
                    return ADDR_TYPE_MOBILE;
                case 4:
                    return ADDR_TYPE_FIXED;
                case 5:
                    return ADDR_TYPE_OTHER;
                default:
                    return null;
            }
        }
    }

    /**
     * The default label shares TYPE_OTHER's branch, so any unlisted Android phone type, such as
     * Phone.TYPE_PAGER, becomes ADDR_TYPE_OTHER.
     */
    private static AddrType androidToNABPhoneType(int type) {
        switch (type) {
            default:
            case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
                return AddrType.ADDR_TYPE_OTHER;
            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                return AddrType.ADDR_TYPE_HOME;
            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                return AddrType.ADDR_TYPE_WORK;
            case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                return AddrType.ADDR_TYPE_FAX;
            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                return AddrType.ADDR_TYPE_MOBILE;
        }

    }

    /**
     * FIXED has no Android phone equivalent and goes to TYPE_OTHER, so converting FIXED and back
     * yields OTHER rather than FIXED. A null argument makes the switch throw NullPointerException.
     */
    private static int nabToAndroidPhoneType(AddrType type) {
        switch (type) {
            default:
            case ADDR_TYPE_OTHER:
            case ADDR_TYPE_FIXED:
                return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
            case ADDR_TYPE_HOME:
                return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
            case ADDR_TYPE_WORK:
                return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
            case ADDR_TYPE_FAX:
                return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
            case ADDR_TYPE_MOBILE:
                return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
        }
    }

    /**
     * Custom email types are grouped with other, so the custom label travels separately through
     * setLabel.
     */
    private static AddrType androidToNABEmailType(int type) {
        switch (type) {
            default:
            case ContactsContract.CommonDataKinds.Email.TYPE_OTHER:
            case ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM:
                return AddrType.ADDR_TYPE_OTHER;
            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                return AddrType.ADDR_TYPE_HOME;
            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                return AddrType.ADDR_TYPE_WORK;
            case ContactsContract.CommonDataKinds.Email.TYPE_MOBILE:
                return AddrType.ADDR_TYPE_MOBILE;
        }

    }

    /**
     * FAX has no email case and reaches the default branch, so it maps to Email.TYPE_OTHER, the
     * same as FIXED.
     */
    private static int nabToAndroidEmailType(AddrType type) {
        switch (type) {
            default:
            case ADDR_TYPE_OTHER:
            case ADDR_TYPE_FIXED:
                return ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
            case ADDR_TYPE_HOME:
                return ContactsContract.CommonDataKinds.Email.TYPE_HOME;
            case ADDR_TYPE_WORK:
                return ContactsContract.CommonDataKinds.Email.TYPE_WORK;
            case ADDR_TYPE_MOBILE:
                return ContactsContract.CommonDataKinds.Email.TYPE_MOBILE;
        }
    }

    @Override
    public native long jniCtor();

    @Override
    public native void jniDtor(long native_instance);

    /**
     * Sets the kind before anything else so that getAndroidType can pick the phone mapping; the
     * native label, type and value are then written from the Android inputs.
     */
    public static NABContactAddr makeNumberContactAddr(int type, String value, String label) {
        NABContactAddr contactAddr = new NABContactAddr();
        contactAddr.m_contactType = ContactType.CONTACT_PHONE;
        contactAddr.setLabel(label);
        contactAddr.setType(androidToNABPhoneType(type));
        contactAddr.setValue(value);
        return contactAddr;
    }


    /**
     * Same steps as the number factory, but it uses the email mapping and records CONTACT_EMAIL.
     */
    public static NABContactAddr makeEmailContactAddr(int type, String value, String label) {
        NABContactAddr contactAddr = new NABContactAddr();
        contactAddr.m_contactType = ContactType.CONTACT_EMAIL;
        contactAddr.setLabel(label);
        contactAddr.setType(androidToNABEmailType(type));
        contactAddr.setValue(value);
        return contactAddr;
    }

    public native void setLabel(String label);

    public native void setType(AddrType type);

    public native AddrType getType();

    /**
     * Exposes the native type as its ordinal, for example 3 for ADDR_TYPE_MOBILE.
     */
    public int getTypeOrdinal() {
        return getType().ordinal();
    }

    public native String getLabel();

    public native String getValue();

    public native void setValue(String value);

    /**
     * If the kind was never set, as with handle-wrapped instances, the phone mapping is used as
     * the fallback.
     */
    public int getAndroidType() {
        if (m_contactType == ContactType.CONTACT_PHONE) {
            return nabToAndroidPhoneType(getType());
        } else if (m_contactType == ContactType.CONTACT_EMAIL) {
            return nabToAndroidEmailType(getType());
        }
        return nabToAndroidPhoneType(getType());
    }
}
