package com.dortatra.wcl;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.dortatra.wcl.api.NABAPI;
import com.dortatra.wcl.sdk.filestore.FileStorePath;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the messaging engine's stand-in (see EngineStandIn): its address book, which is the
 * device's: its contacts are read from the phone's contacts provider (ContactsContract data rows:
 * names, phone numbers, e-mails) each time the app asks for them. Contacts and their addresses are
 * plain objects here (their native side holds their fields).
 */
public final class ContactsStandIn {
    private ContactsStandIn() {
    }

    /** The address book: the device's contacts. */
    static List<NABContact> contacts() {
        Map<Integer, NABContact> device = new LinkedHashMap<>();
        String[] columns = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1,
            ContactsContract.Data.DATA2, ContactsContract.Data.DATA3, ContactsContract.Data.DISPLAY_NAME};
        try (Cursor rows = COMLibApp.getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, columns,
                null, null, null)) {
            while (rows != null && rows.moveToNext()) {
                NABContact contact = device.computeIfAbsent(rows.getInt(0), id -> {
                    NABContact c = new NABContact();
                    c.setId(id);
                    return c;
                });
                Fields fields = Shadow.extract(contact);
                fields.displayName = rows.getString(5) == null ? "" : rows.getString(5);
                String type = rows.getString(1);
                if (ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE.equals(type)) {
                    fields.firstName = rows.getString(3) == null ? "" : rows.getString(3);
                    fields.surname = rows.getString(4) == null ? "" : rows.getString(4);
                } else if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(type)) {
                    fields.numbers.add(NABContactAddr.makeNumberContactAddr(rows.getInt(3), rows.getString(2), rows.getString(4)));
                } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(type)) {
                    fields.emails.add(NABContactAddr.makeEmailContactAddr(rows.getInt(3), rows.getString(2), rows.getString(4)));
                }
            }
        }
        return new ArrayList<>(device.values());
    }

    /** The engine's answer, on its own thread. */
    static void retrieveContactList(NABAPI.GetContactsCallback callback) {
        List<NABContact> contacts = contacts();
        COMLibApp.post(() -> callback.onGetContacts(NABDefinitions.NABError.ERROR_NONE, contacts));
    }

    /** A contact's picture, on the engine's thread: the device's contacts are read without photos, so none. */
    static void fetchContactPicture(NABAPI.FetchContactPictureCallback callback, int contactId) {
        COMLibApp.post(() -> callback.onFetchContactPicture(NABDefinitions.NABError.ERROR_NONE, contactId, null));
    }

    /** A contact's fields. */
    @Implements(NABContact.class)
    public static class Fields {
        int id;
        int accId;
        boolean myProfile;
        String firstName = "";
        String surname = "";
        String displayName = "";
        boolean starred;
        Date timestamp;
        FileStorePath picturePath;
        List<NABContactAddr> emails = new ArrayList<>();
        List<NABContactAddr> numbers = new ArrayList<>();
        List<String> organizations = new ArrayList<>();

        @Implementation protected int getId() { return id; }
        @Implementation protected void setId(int id) { this.id = id; }
        @Implementation protected int getAccId() { return accId; }
        @Implementation protected boolean getIsMyProfile() { return myProfile; }
        @Implementation protected void setIsMyProfile(boolean isMyProfile) { myProfile = isMyProfile; }
        @Implementation protected String getFirstName() { return firstName; }
        @Implementation protected void setFirstName(String firstName) { this.firstName = firstName == null ? "" : firstName; }
        @Implementation protected String getSurname() { return surname; }
        @Implementation protected void setSurname(String surname) { this.surname = surname == null ? "" : surname; }
        @Implementation protected String getDisplayName() { return displayName; }
        @Implementation protected void setDisplayName(String displayName) { this.displayName = displayName == null ? "" : displayName; }
        @Implementation protected boolean getStarred() { return starred; }
        @Implementation protected void setStarred(boolean starred) { this.starred = starred; }
        @Implementation protected Date getTimestamp() { return timestamp; }
        @Implementation protected void setTimestamp(Date timestamp) { this.timestamp = timestamp; }
        @Implementation protected FileStorePath getPicturePath() { return picturePath; }
        @Implementation protected void setPicturePath(FileStorePath picturePath) { this.picturePath = picturePath; }
        @Implementation protected List<NABContactAddr> getEmails() { return emails; }
        @Implementation protected void setEmails(List<NABContactAddr> emails) { this.emails = new ArrayList<>(emails); }
        @Implementation protected List<NABContactAddr> getNumbers() { return numbers; }
        @Implementation protected void setNumbers(List<NABContactAddr> numbers) { this.numbers = new ArrayList<>(numbers); }
        @Implementation protected List<String> getOrganizations() { return organizations; }
        @Implementation protected void setOrganizations(List<String> organizations) { this.organizations = new ArrayList<>(organizations); }
    }

    /** A phone number's or e-mail's fields. */
    @Implements(NABContactAddr.class)
    public static class Address {
        String label = "";
        NABContactAddr.AddrType type;
        String value = "";

        @Implementation protected void setLabel(String label) { this.label = label == null ? "" : label; }
        @Implementation protected String getLabel() { return label; }
        @Implementation protected void setType(NABContactAddr.AddrType type) { this.type = type; }
        @Implementation protected NABContactAddr.AddrType getType() { return type; }
        @Implementation protected void setValue(String value) { this.value = value; }
        @Implementation protected String getValue() { return value; }
    }
}
