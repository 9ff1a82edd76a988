/*
 * Converts a contact into a VCard by adding properties in a fixed order: structured and formatted
 * names when there is a display name, then the first organization, each phone, each email, the job
 * title, and finally the UID and note when given. Most properties share one parameter list holding
 * a UTF-8 parameter; phones get only the parameters derived from each number, and emails get
 * theirs plus UTF-8.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.wcl.vcard.VCard;
import com.dortatra.wcl.vcard.VCardParam;
import com.dortatra.wcl.vcard.VCardProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the creation of VCard objects from Contact objects.
 */
public final class VCardBuilder {

    /**
     * Builds a VCard from a Contact object
     *
     * @param contact the contact to convert to VCard
     * @param uid     the UID property value (may be null)
     * @param note    the note property value (may be null)
     * @return the generated VCard
     */
    @NonNull
    public static VCard createVCard(final @NonNull Contact contact, final @Nullable String uid,
                                    final @Nullable String note) {
        final VCard vCard = new VCard();
        final ArrayList<VCardParam> params = ListUtils2.listOf(new VCardParam("UTF-8", 2));

        if (!TextUtils.isEmpty(contact.displayName)) {
            // Add name.
            final String[] data = ContactUtils2.splitContactNames(contact);
            // splitContactNames returns the name parts by index; index 1 sets the card name, and
            // the structured name takes indexes 1, 3, 2, 0 and 4 in that order.
            vCard.setName(data[1]);
            vCard.addProperty(VCardProperty.createName(data[1], data[3], data[2], data[0], data[4],
                    params));
            // String.getBytes() encodes with the platform default charset, which is UTF-8 on
            // Android and matches the UTF-8 parameter.
            vCard.addProperty(new VCardProperty(VCardProperty.VCARD_FORMATTED_NAME,
                    contact.displayName.getBytes(), params));
        }

        // Add organization.
        final List<String> companies = contact.organizations;
        // organizations and jobTitle are dereferenced without null checks, so both must be
        // non-null and should be empty when absent.
        if (!companies.isEmpty()) {
            final String company = companies.get(0);
            final ArrayList<String> organizations = new ArrayList<>();
            // Only the first organization is used, split on semicolons with empty parts dropped.
            // The first part becomes the name and the rest become units, so "A;;B;C" gives name A
            // and units B and C. If no part is non-empty, as with ";;", the raw string is kept as
            // the name with no units.
            final String[] parts = company.split(";");
            for (final String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    organizations.add(part);
                }
            }
            String companyName = company;
            if (!organizations.isEmpty()) {
                companyName = organizations.remove(0);
            }
            vCard.addProperty(VCardProperty.createOrganization(companyName, organizations, params));
        }

        // Add phones.
        for (final PhoneNumber phoneNumber : contact.phoneNumbers) {
            // Phone properties carry only the parameters derived from the number, without the
            // shared UTF-8 parameter.
            vCard.addProperty(new VCardProperty(VCardProperty.VCARD_TELEPHONE,
                    phoneNumber.value.getBytes(), VCardUtils.getVCardParams(phoneNumber)));
        }

        // Add emails.
        for (final Email email : contact.emailAddresses) {
            final ArrayList<VCardParam> emailParams = VCardUtils.getVCardParams(email);
            // UTF-8 is added to the parameters derived for this email, so the email gets both.
            emailParams.add(new VCardParam("UTF-8", 2));
            vCard.addProperty(new VCardProperty(VCardProperty.VCARD_EMAIL,
                    email.value.getBytes(), emailParams));

        }

        // Add title.
        final String jobTitle = contact.jobTitle;
        // An empty title adds no property.
        if (!jobTitle.isEmpty()) {
            vCard.addProperty(new VCardProperty(VCardProperty.VCARD_TITLE,
                    jobTitle.getBytes(), params));
        }

        // Add uid.
        if (uid != null) {
            // Only null is checked, so an empty uid or note still adds a property with no bytes.
            vCard.addProperty(new VCardProperty("UID", uid.getBytes(), params));
        }

        // Add note.
        if (note != null) {
            vCard.addProperty(new VCardProperty(VCardProperty.VCARD_NOTE, note.getBytes(), params));
        }

        return vCard;
    }
}
