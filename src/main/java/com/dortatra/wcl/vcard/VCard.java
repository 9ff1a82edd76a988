package com.dortatra.wcl.vcard;

import com.dortatra.wcl.jni.Native;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a contact.
 */
public final class VCard extends Native
{
    /**
     * Constructor. Creates an empty vCard.
     */
    public VCard()
    {
    }

    /**
     * Constructor.
     *
     * @param props Contact's properties
     */
    public VCard(List<VCardProperty> props)
    {
        // The superclass is given a zero handle first, so no native object exists until jniCtor
        // returns; m_native then owns the handle that jniDtor releases.
        super(0L);
        // Only the list passed in is handed to native code; later changes to the Java list are not
        // assumed to reach this contact.
        m_native = jniCtor(props);
    }

    /**
     * Constructor.
     *
     * @param name Contact name
     * @param props Contact's properties
     */
    public VCard(String name, List<VCardProperty> props)
    {
        // Same order as the list constructor: start with a zero handle, then store the one native
        // code returns.
        super(0L);
        m_native = jniCtor(name, props);
    }

    /**
     * Get the contact name.
     *
     * @return Name
     */
    public native String getName();

    /**
     * Set the contact name.
     *
     * @param name New name
     */
    public native void setName(String name);

    /**
     * Get all properties of that contact.
     *
     * @return Properties list
     */
    public native List<VCardProperty> getProperties();

    /**
     * Get list of properties by property name.
     *
     * @param name Property name
     *
     * @return List of property objects
     *
     * @deprecated Replaced by {@link #getProperties()}.
     */
    @Deprecated
    public List<VCardProperty> getProperties(String name)
    {
        // A fresh list on every call, so callers may modify the result without affecting the
        // contact.
        List<VCardProperty> result = new ArrayList<VCardProperty>();
        // Fetches every property from native code on each call, so the cost grows with the contact
        // size.
        for (VCardProperty property : getProperties())
        {
            // Names are compared case-sensitively, so "tel" does not match "TEL". A property whose
            // name is null throws here.
            if (property.getName().equals(name))
                result.add(property);
        }
        // Empty, never null, when no property has the given name.
        return result;
    }

    /**
     * Add a new property to that contact.
     *
     * @param prop New property to be added
     */
    public native void addProperty(VCardProperty prop);

    /**
     * Add new properties to that contact.
     *
     * @param props New properties to be added
     */
    public native void addProperties(List<VCardProperty> props);

    /**
     * Return the number of properties of that contact.
     *
     * @return Number of properties
     */
    public native int count();

    /**
     * Check if that contact is valid (not empty).
     *
     * @return true if valid, false otherwise
     */
    public native boolean isValid();

    /**
     * Get the string representation (VCF) of that contact.
     *
     * @param version Version to use in the string representation
     *
     * @return VCF representation as a string
     */
    public native String toByteArray(@VCardConsts.VCardVersion int version);

    /**
     * Create a contact from a string (VCF).
     *
     * @param data Contact as a string
     *
     * @return A contact object
     */
    public static native List<VCard> fromByteArray(String data);

    /**
     * Load contacts from a file.
     *
     * @param filePath Path of the file to load
     *
     * @return A contact list
     */
    public static native List<VCard> loadFromFile(String filePath);

    /**
     * Save Contacts in a file.
     *
     * @param contacts List of contacts
     * @param filePath Path of the file to save
     * @param version Version to use in the string representation
     *
     * @return True if success, false otherwise
     */
    public static native boolean saveToFile(List<VCard> contacts, String filePath,
                                            @VCardConsts.VCardVersion int version);

    /**
     * Save this contact to a file.
     *
     * @param filePath Path of the file to save
     * @param version Version to use in the string representation
     *
     * @return True if success, false otherwise
     */
    public native boolean saveToFile(String filePath, @VCardConsts.VCardVersion int version);

    // JNI
    @Override
    public native long jniCtor();
    /**
     * Handle-returning constructor used by VCard(List); it returns the value stored in m_native.
     */
    public native long jniCtor(List<VCardProperty> props);
    /**
     * Handle-returning constructor used by VCard(String, List).
     */
    public native long jniCtor(String name, List<VCardProperty> props);
    @Override
    public native void jniDtor(long handle);
}
