/*
 * Maps contact data type ids to display labels and picks which type ids a label picker offers. Two
 * static tables, filled once at class load, turn Phone type ids and Email type ids into string
 * resources. The create methods prefer a caller's text for custom types and otherwise look the id
 * up, falling back to the home label for unknown ids. The list getters choose a predefined id
 * array from the contact mode's enum position and a remote config flag that is read again on every
 * call.
 */
package unnamed;

import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.cmail.R;

/**
 * Factory class used to obtain the description for a data type label.
 */
public final class LabelFactory {

    /**
     * Phone type id to string resource id; every id in TypeIdGroups has an entry here, so a picker
     * built from those lists never hits the home fallback.
     */
    public static final SparseIntArray labels;
    /**
     * Email type id to string resource id, reusing the phone strings; keys are Email constants,
     * whose numbers differ from the Phone ones.
     */
    public static final SparseIntArray legacyLabels;

    static {
        labels = new SparseIntArray();
        // Appends run in ascending Phone id order, 1 (home) through 20 (MMS), which keeps
        // SparseIntArray.append on its cheap end-of-array path.
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_HOME, R.string.edit_contact_type_of_phone_home);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, R.string.edit_contact_type_of_phone_mobile);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_WORK, R.string.edit_contact_type_of_phone_business);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK, R.string.edit_contact_type_of_phone_work_fax);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME, R.string.edit_contact_type_of_phone_fax);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_PAGER, R.string.edit_contact_type_of_phone_pager);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_OTHER, R.string.edit_contact_type_of_phone_other);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK, R.string.edit_contact_type_of_phone_callback);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_CAR, R.string.edit_contact_type_of_phone_car);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN, R.string.edit_contact_type_of_phone_company_main);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_ISDN, R.string.edit_contact_type_of_phone_isdn);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_MAIN, R.string.edit_contact_type_of_phone_main);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX, R.string.edit_contact_type_of_phone_other_fax);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_RADIO, R.string.edit_contact_type_of_phone_radio);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_TELEX, R.string.edit_contact_type_of_phone_telex);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD, R.string.edit_contact_type_of_phone_tty_tdd);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE, R.string.edit_contact_type_of_phone_work_mobile);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER, R.string.edit_contact_type_of_phone_work_pager);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT, R.string.edit_contact_type_of_phone_assistant);
        labels.append(ContactsContract.CommonDataKinds.Phone.TYPE_MMS, R.string.edit_contact_type_of_phone_mms);

        /*
         * Legacy type map: home, mobile, work and other only.
         */
        legacyLabels = new SparseIntArray();
        // Email ids are 1 home, 4 mobile, 2 work and 3 other, so these appends are not ascending;
        // append then falls back to a sorted insert and lookups still work. Example: key 2 maps to
        // the business string here but to mobile in labels.
        legacyLabels.append(ContactsContract.CommonDataKinds.Email.TYPE_HOME, R.string.edit_contact_type_of_phone_home);
        legacyLabels.append(ContactsContract.CommonDataKinds.Email.TYPE_MOBILE, R.string.edit_contact_type_of_phone_mobile);
        legacyLabels.append(ContactsContract.CommonDataKinds.Email.TYPE_WORK, R.string.edit_contact_type_of_phone_business);
        legacyLabels.append(ContactsContract.CommonDataKinds.Email.TYPE_OTHER, R.string.edit_contact_type_of_phone_other);
    }

    /**
     * Create display labels.
     */
    @NonNull
    public static ChipIcon createDisplayLabel(int typeId, @Nullable String label) {
        // Custom and assistant types show the caller's text when it is non-empty; an assistant
        // type with null or empty text still gets its own table entry.
        if ((typeId == ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                || typeId == ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT)
                && !TextUtils.isEmpty(label)) {
            return new CharSequenceUiText(label);
        }

        // Unknown ids, and a custom id without text, fall back to the home string: typeId 0 with
        // label "" has no key 0 in the table, so it gets the home resource, and so does an id such
        // as 99.
        final int textResource = LabelFactory.labels.get(typeId, LabelFactory.labels.get(ContactsContract.CommonDataKinds.Phone.TYPE_HOME));
        return new StringResUiText(textResource);
    }

    /**
     * Create labels using the legacy type map. A non-empty label is used for the custom type.
     */
    @NonNull
    public static ChipIcon createLegacyLabel(int typeId, @Nullable String label) {
        // Only the Email custom type uses caller text here; there is no assistant special case in
        // the legacy path.
        if (typeId == ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM && !TextUtils.isEmpty(label)) {
            return new CharSequenceUiText(label);
        }

        // Any id other than home, work, other or mobile resolves to the home string, e.g. 7 gives
        // home. A Phone id passed here is read as an Email id, so Phone mobile (2) shows the
        // business label.
        final int textResource = LabelFactory.legacyLabels.get(typeId, LabelFactory.legacyLabels.get(ContactsContract.CommonDataKinds.Email.TYPE_HOME));
        return new StringResUiText(textResource);
    }

    /**
     * Predefined TypeId groups.
     */
    public static final class TypeIdGroups {
        /**
         * Five types: home, mobile, work, other fax and other; returned in any known mode when the
         * presence handler is WCS.
         */
        public static final int[] SHORT_LIST = new int[]{
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX,
                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER
        };

        /**
         * All twenty types in the same order as the labels table; offered in mode 0 when the
         * handler is not WCS.
         */
        public static final int[] ALL_TYPES = new int[]{
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK,
                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME,
                ContactsContract.CommonDataKinds.Phone.TYPE_PAGER,
                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER,
                ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK,
                ContactsContract.CommonDataKinds.Phone.TYPE_CAR,
                ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN,
                ContactsContract.CommonDataKinds.Phone.TYPE_ISDN,
                ContactsContract.CommonDataKinds.Phone.TYPE_MAIN,
                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX,
                ContactsContract.CommonDataKinds.Phone.TYPE_RADIO,
                ContactsContract.CommonDataKinds.Phone.TYPE_TELEX,
                ContactsContract.CommonDataKinds.Phone.TYPE_TTY_TDD,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK_PAGER,
                ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT,
                ContactsContract.CommonDataKinds.Phone.TYPE_MMS
        };

        /**
         * Five types ending with work fax; offered in modes 1 and 2 when the handler is not WCS.
         */
        public static final int[] ALT_LIST = new int[]{
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME,
                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                ContactsContract.CommonDataKinds.Phone.TYPE_WORK,
                ContactsContract.CommonDataKinds.Phone.TYPE_OTHER,
                ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK
        };
    }

    /**
     * Predefined Presence Type Ids Groups
     */
    public static final class PresenceTypeGroups {
        /**
         * All three arrays hold the same four Email ids in the same order, so every non-default
         * branch of getPresenceTypes yields home, mobile, work, other.
         */
        public static final int[] defaultOrder = new int[]{
                ContactsContract.CommonDataKinds.Email.TYPE_HOME,
                ContactsContract.CommonDataKinds.Email.TYPE_MOBILE,
                ContactsContract.CommonDataKinds.Email.TYPE_WORK,
                ContactsContract.CommonDataKinds.Email.TYPE_OTHER
        };

        public static final int[] wcsOrder = new int[]{
                ContactsContract.CommonDataKinds.Email.TYPE_HOME,
                ContactsContract.CommonDataKinds.Email.TYPE_MOBILE,
                ContactsContract.CommonDataKinds.Email.TYPE_WORK,
                ContactsContract.CommonDataKinds.Email.TYPE_OTHER
        };

        public static final int[] legacyOrder = new int[]{
                ContactsContract.CommonDataKinds.Email.TYPE_HOME,
                ContactsContract.CommonDataKinds.Email.TYPE_MOBILE,
                ContactsContract.CommonDataKinds.Email.TYPE_WORK,
                ContactsContract.CommonDataKinds.Email.TYPE_OTHER
        };
    }

    /**
     * Used to obtain the available options to display in a data type label ComboBox
     *
     * @return An array of integer values with each of the data types that should be displayed
     */
    public static int[] getAvailableTypes() {
        int[] typeList;

        // Branches on the mode enum's declaration position, so reordering its constants changes
        // which list each mode gets; any position above 2 gets an empty array.
        switch (ContactUtils2.getContactMode().ordinal()) {
            case 0:
                // The handler type is compared without regard to case, and a missing key reads as
                // "UNKNOWN", which selects the non-WCS list.
                typeList = "CAPABILITY_WCS".equalsIgnoreCase(RemoteConfig.instance.getString("/wcl/presence/handlertype", "UNKNOWN")) ? LabelFactory.TypeIdGroups.SHORT_LIST : LabelFactory.TypeIdGroups.ALL_TYPES;
                break;
            case 1:
            case 2:
                // Example: mode position 1 with the value "capability_wcs" returns SHORT_LIST,
                // while the same mode with no value set returns ALT_LIST.
                typeList = "CAPABILITY_WCS".equalsIgnoreCase(RemoteConfig.instance.getString("/wcl/presence/handlertype", "UNKNOWN")) ? LabelFactory.TypeIdGroups.SHORT_LIST : LabelFactory.TypeIdGroups.ALT_LIST;
                break;
            default:
                typeList = new int[0];
        }

        // The shared static array itself is returned, not a copy, so a caller that writes into it
        // changes every later result.
        return typeList;
    }

    /**
     * Used to obtain the available options to display in a handler type label ComboBox
     *
     * @return An array of integer values with each of the handler types that should be displayed
     */
    public static int[] getPresenceTypes() {
        int[] typeList;

        // Same mode position and config checks as getAvailableTypes, choosing among the presence
        // orders; the empty-array default applies to positions above 2.
        switch (ContactUtils2.getContactMode().ordinal()) {
            case 0:
                typeList = "CAPABILITY_WCS".equalsIgnoreCase(RemoteConfig.instance.getString("/wcl/presence/handlertype", "UNKNOWN")) ? LabelFactory.PresenceTypeGroups.defaultOrder : LabelFactory.PresenceTypeGroups.wcsOrder;
                break;
            case 1:
            case 2:
                typeList = "CAPABILITY_WCS".equalsIgnoreCase(RemoteConfig.instance.getString("/wcl/presence/handlertype", "UNKNOWN")) ? LabelFactory.PresenceTypeGroups.defaultOrder : LabelFactory.PresenceTypeGroups.legacyOrder;
                break;
            default:
                typeList = new int[0];
        }

        // As with getAvailableTypes, callers receive the shared static array itself.
        return typeList;
    }
}
