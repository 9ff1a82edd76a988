package com.dortatra.wcl.vcard;

import com.dortatra.wcl.jni.Native;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.List;

/**
 * This class represents a contact property.
 */
public final class VCardProperty extends Native
{
    /**
     * Property name used to uniquely identify this Version of vCard.
     */
    public static String VCARD_VERSION = "VERSION";
    /**
     * Property name to specify the structured presentation of name:
     * family names, given names, additional names, honorific prefixes
     * and honorific suffixes (fields).
     */
    public static String VCARD_NAME = "N";
    /**
     * Property name to specify the formatted text corresponding to the name
     * of the object the vCard represents.
     */
    public static String VCARD_FORMATTED_NAME = "FN";
    /**
     * Property name to specify the components of the title of
     * the Organization.
     */
    public static String VCARD_TITLE = "TITLE";

    /**
     * Property name to specify the role, occupation, or business category
     * of the vCard object within an organization.
     */
    public static String VCARD_ROLE = "ROLE";

    /**
     * Property name to specify a graphic image or photograph information
     * that annotates some aspect of the vCard object.
     */
    public static String VCARD_LOGO = "LOGO";

    /**
     * Property name to specify an image or photograph information that
     * annotates some aspect of the object the vCard represents.
     */
    public static String VCARD_PHOTO = "PHOTO";

    /**
     * Property name to specify the particulars of significant dates.
     */
    public static String VCARD_BIRTHDAY = "BDAY";

    /**
     * Property name to specify an agent definition whose value is a
     * vCard object of type "inline", "url", or "misc"
     */
    public static String VCARD_AGENT = "AGENT";

    /**
     * Property name to specify the structured property value corresponding
     * to the postal delivery address fields associated with the vCard object.
     */
    public static String VCARD_ADDRESS = "ADR";

    /**
     * Property name to specify the label and line delimiting for formatted
     * text representation for delivery addresses.
     */
    public static String VCARD_DELIVERY_LABEL = "LABEL";

    /**
     * Property name to specify the telephone description for setting up
     * communications with the vCard object.
     */
    public static String VCARD_TELEPHONE = "TEL";

    /**
     * Property name to specify the electronic mail address description for
     * setting up communications with the vCard object.
     */
    public static String VCARD_EMAIL = "EMAIL";

    /**
     * Property name to specify the type of gateway to be used as a delivery
     * mechanism for electronic mail to the vCard object.
     */
    public static String VCARD_MAILER = "MAILER";

    /**
     * Property name  to specify the relative time zone information.
     */
    public static String VCARD_TIME_ZONE = "TZ";

    /**
     * Property name to specify the global positioning information.
     */
    public static String VCARD_GEOGRAPHIC_POSITION = "GEO";

    /**
     * Property name to specify the categories associated with this vCard object.
     */
    public static String VCARD_CATEGORIES = "CATEGORIES";

    /**
     * Property name to specify the nicknames associated with this vCard object.
     */
    public static String VCARD_NICKNAME = "NICKNAME";

    /**
     * Property name to specify the information associated with this vCard
     * object that is not included in any other named property.
     */
    public static String VCARD_NOTE = "NOTE";

    /**
     * Property name to specify the name and optionally the unit(s) of the
     * organization this vCard object is associated with.
     */
    public static String VCARD_ORGANIZATION = "ORG";

    /**
     * Property name to specify a product identifier for the product that created
     * the vCard object.
     */
    public static String VCARD_PRODUCT_IDENTIFIER = "PRODID";

    /**
     * Property name to specify revision information specific to this vCard object.
     */
    public static String VCARD_REVISION = "REV";

    /**
     * Property name to specify the class information of the vCard object.
     */
    public static String VCARD_CLASS = "CLASS";

    /**
     * Property name to specify the family name or textual string to be used
     * in locale-specific sort algorithms for the family name and given names
     * of the vCard object.
     */
    public static String VCARD_SORT_STRING = "SORT-STRING";

    /**
     * Property name to specify digital sound content information that annotates
     * some aspect of the vCard object.
     */
    public static String VCARD_SOUND = "SOUND";

    /**
     * Property name to specify the URL of the vCard object.
     */
    public static String VCARD_URL = "URL";

    /**
     * Property name to specify a public key or authentication certificate
     * associated with the vCard object.
     */
    public static String VCARD_KEY = "KEY";

    /**
     * Specifies the fields of the name property.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NameFields
    {
        /**
         * Last name part (index 0).
         */
        int Lastname = 0;
        /**
         * First name part (index 1).
         */
        int Firstname = 1;
        /**
         * Additional name part (index 2).
         */
        int Additional = 2;
        /**
         * Honorific Prefix name part (index 3).
         */
        int Prefix = 3;
        /**
         * Honorific Suffix name part (index 4).
         */
        int Suffix = 4;
    }

    /**
     * Specifies the fields of the address property.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressFields
    {
        /**
         * Post Office Box field (index 0).
         */
        int PostOfficeBox = 0;
        /**
         * Extended address address field (index 1).
         */
        int ExtendedAddress = 1;
        /**
         * Street name address field (index 2).
         */
        int Street = 2;
        /**
         * Locality address field (index 3).
         */
        int Locality = 3;
        /**
         * Region address field (index 4).
         */
        int Region = 4;
        /**
         * Postal code address field (index 5).
         */
        int PostalCode = 5;
        /**
         * Country address field (index 6).
         */
        int Country = 6;
    }

    /**
     * Specifies the fields of the geographic position property.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GeographicPositionFields
    {
        /**
         * Index of latitude in the property value list, matching the lat argument of
         * createGeographicPosition.
         */
        int Latitude = 0;
        /**
         * Index of longitude, the second value.
         */
        int Longitude = 1;
    }

    /**
     * Specifies the default field of any property.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GenericFields
    {
        /**
         * Index 0, the first value. For single-value properties this is the value that getValue()
         * returns.
         */
        int DefaultValue = 0;
    }

    /**
     * Create an empty property.
     */
    public VCardProperty()
    {
    }

    /**
     * Create a new property.
     *
     * @param name Property's name
     * @param value Property's value as byte[]
     * @param group Property's group as a string
     */
    public VCardProperty(String name, byte[] value, String group)
    {
        // Zero handle first; the handle returned by native code is then owned by this object.
        super(0L);
        // A single byte[] value, plus a group string rather than a parameter list.
        m_native = jniCtor(name, value, group);
    }

    /**
     * Create a new property.
     *
     * @param name Property's name
     * @param values Property's values as a list of byte[]
     * @param group Property's group as a string
     */
    public VCardProperty(String name, List<byte[]> values, String group)
    {
        // The list form stores several values, for example the seven AddressFields entries.
        super(0L);
        m_native = jniCtor(name, values, group);
    }

    /**
     * Create a new property.
     *
     * @param name Property's name
     * @param value Property's value as a byte[]
     * @param params Property's parameter list
     */
    public VCardProperty(String name, byte[] value, List<VCardParam> params)
    {
        // Same as the byte[] form, but with explicit parameters instead of a group string.
        super(0L);
        m_native = jniCtor(name, value, params);
    }

    /**
     * Create a new property.
     *
     * @param name Property's name
     * @param values Property's values as a list of byte[]
     * @param params Property's parameter list
     */
    public VCardProperty(String name, List<byte[]> values, List<VCardParam> params)
    {
        // Most general form: several values together with a parameter list.
        super(0L);
        m_native = jniCtor(name, values, params);
    }
    /**
     * Get property's name.
     *
     * @return name
     */
    public native String getName();

    /**
     * Set property's name.
     *
     * @param name New name
     */
    public native void setName(String name);

    /**
     * Get all property's parameters.
     *
     * @return Parameters list
     */
    public native List<VCardParam> getParams();

    /**
     * Set property's parameters.
     *
     * @param params New parameters
     */
    public native void setParams(List<VCardParam> params);

    /**
     * Add a new parameter to property.
     *
     * @param param New parameter
     */
    public native void addParameter(VCardParam param);

    /**
     * Get property's values.
     *
     * @return Values list as a list of byte[]
     */
    public native List<byte[]> getValues();

    /**
     * Get property's decoded values.
     *
     * @return Values list decoded as a list of byte[]
     */
    public native List<byte[]> getValuesDecoded();

    /**
     * Set property's values.
     *
     * @param values Values
     */
    public native void setValues(List<byte[]> values);

    /**
     * Add a value to property.
     *
     * @param value New value
     */
    public native void addValue(byte[] value);

    /**
     * Get property's first value.
     *
     * @return First value as a byte[]
     */
    public native byte[] getValue();

    /**
     * Get property's first decoded value.
     *
     * @return Decoded first value as a byte[]
     */
    public native byte[] getValueDecoded();

    /**
     * Check if property is valid.
     *
     * @return True/False
     */
    public native boolean isValid();

    /**
     * Create a property corresponding to the version of vCard being used
     * given the object fields.
     *
     * @param userData Data related to this property
     * @param params list of parameters associated to this property
     * @return VCard-Property representing the userData given the version.
     */
    public static native VCardProperty createBirthday(Date userData, List<VCardParam> params);

    /**
     * Create a property corresponding to the version of vCard being used
     * given the object fields.
     *
     * @param userData Data related to this property
     * @param params list of parameters associated to this property
     * @return VCard-Property representing the userData given the version.
     */
    public static native VCardProperty createBirthday(String userData, List<VCardParam> params);

    /**
     * Create a property corresponding to the version of vCard being used
     * given the object fields.
     *
     * @param family Family-Names field
     * @param given Given-Name field
     * @param additional Additional-Names field
     * @param prefix Honorific-Prefixes field
     * @param suffix Honorific-Suffixes field
     * @param params list of parameters associated to this property
     * @return VCard-Property representing the userData given the version.
     */
    public static native VCardProperty createName(String family, String given, String additional,
                                           String prefix, String suffix, List<VCardParam> params);

    /**
     * Create a property corresponding to the version of vCard being used
     * given the object fields.
     *
     * @param name Organisation name.
     * @param unit list of Organizational unit names
     * @param params list of parameters associated to this property
     * @return VCard-Property representing the userData given the version.
     */
    public static native VCardProperty createOrganization(String name, List<String> unit,
                                                   List<VCardParam> params);

    /**
     * Create a property corresponding to the version of vCard being used
     * given the object fields.
     *
     * @param lat Latitude
     * @param lng Longitude
     * @param params list of parameters associated to this property
     * @return VCard-Property representing the userData given the version.
     */
    public static native VCardProperty createGeographicPosition(String lat, String lng,
                                                                List<VCardParam> params);

    /**
     * Create a property corresponding to the version of vCard being used
     * given the object fields.
     *
     * @param pobox Post-office-box
     * @param extended Extended Address
     * @param street Street
     * @param locality Locality
     * @param region Region
     * @param code Postal-Code
     * @param country Country
     * @param params list of parameters associated to this property
     * @return VCard-Property representing the userData given the version.
     */
    public static native VCardProperty createAddress(String pobox, String extended,
                                              String street, String locality, String region,
                                              String code, String country,
                                              List<VCardParam> params);

    /**
     * Get the string representation of that property.
     *
     * @param version vCard version target
     *
     * @return String representation
     */
    public native String toByteArray(@VCardConsts.VCardVersion int version);

    // JNI
    @Override
    public native long jniCtor();
    /**
     * Native constructors; each overload matches exactly one public constructor, so they must be
     * changed together.
     */
    public native long jniCtor(String name, byte[] value, String group);
    public native long jniCtor(String name, List<byte[]> values, String group);
    public native long jniCtor(String name, byte[] value, List<VCardParam> params);
    public native long jniCtor(String name, List<byte[]> values, List<VCardParam> params);
    @Override
    public native void jniDtor(long handle);
}
