package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Options for a contact picker, sent between components as a parcel.
 */
public final class ContactActionParams implements Parcelable {

    public ContactsListMode category;
    public ActionType filterType;
    public ContactListHeaderType sortOrder;
    public List<ContactChannel> items;
    public List<Contact> selectedContacts;
    public List<Contact> suggestedContacts;
    public List<ContactPoint> recentItems;
    public List<ContactPoint> favoriteItems;
    public List<ContactPoint> pinnedItems;

    public int maxSelection;

    @StringRes public int titleRes;
    public String title;
    public String subtitle;

    @StringRes public int confirmButtonRes;
    public int minSelection;
    public boolean allowMultiple, showContacts, allowNew, allowSearch;
    public int requestCode;

    public boolean showHeader, showFooter, showActions;
    @StringRes public int emptyMessageRes;
    public boolean allowCreate;
    public boolean showSearch;

    public ContactActionParams() {}

    /**
     * The contact point kinds a picker offers (2 numbers, 4 emails, 8 addresses; -1 all): the callers
     * set them as the fourth constructor value, held in maxSelection.
     */
    public final long getFlags() {
        return maxSelection;
    }

    /** The action the list is built for. */
    public final ActionType getActionType() {
        return filterType;
    }

    /** The contact points left out of the list: the callers' 23rd constructor value, held in favoriteItems. */
    public final List<ContactPoint> getExcludedContactPoints() {
        return favoriteItems;
    }

    /** What the list is opened for (the contact list task's name for category). */
    public final ContactsListMode getListMode() {
        return category;
    }

    /**
     * The message shown when the selection limit is reached (formatted with minSelection, the
     * limit): the eighth constructor value, a string resource nothing reads under the name
     * confirmButtonRes; 0 keeps the generic text.
     */
    @StringRes
    public final int getMaxSelectionMessageRes() {
        return confirmButtonRes;
    }

    /**
     * Whether the picker offers the list of all contacts (its channels hold ALL), not only the
     * RCS ones: a group chat picker then also admits members that only non-RCS group chat allows.
     */
    public final boolean getIncludeAll() {
        return items != null && items.contains(ContactChannel.ALL);
    }

    /**
     * Whether the rows get their section marks (ItemSelectionController marks the first row of
     * each index letter): the eleventh constructor value (showContacts), set by every caller.
     */
    public final boolean getSelectionEnabled() {
        return showContacts;
    }

    /**
     * Whether entries without any number or e-mail are left out: a contact point picker has
     * nothing to pick in them, the other lists keep them.
     */
    public final boolean getExcludeEmptyEntries() {
        return category == ContactsListMode.PICK_CONTACT_POINT;
    }

    /** The points that stay selected whatever the user does (as ContactItemFactory.isPermanentlySelected reads them). */
    public final List<ContactPoint> getPermanentSelectedContactPoints() {
        return pinnedItems;
    }

    /** The suggested contacts: their starred ones are listed on top, one row per number. */
    public final List<Contact> getHeaderContactsItems() {
        return suggestedContacts;
    }

    /**
     * Whether entries without a stored contact (blocked URIs, selected or typed points) are listed:
     * every list but the plain address book has them.
     */
    public final boolean getIncludeVolatileContacts() {
        return category != ContactsListMode.ADDRESS_BOOK;
    }

    /** The own contact row on top: the address book's header (showHeader). */
    public final boolean getShowOwnContact() {
        return showHeader;
    }

    /** The quick action row on top (showActions), when the own contact is not shown. */
    public final boolean getShowQuickAction() {
        return showActions;
    }

    /** The chatbot entry on top, from the header type (the bot picker is the "pick bots" store entry). */
    public final BotsEntryType getBotsEntry() {
        if (sortOrder == ContactListHeaderType.OPEN_STORE_MY_BOTS) return BotsEntryType.OPEN_STORE_MY_BOTS;
        if (sortOrder == ContactListHeaderType.OPEN_BOT_PICKER) return BotsEntryType.OPEN_STORE;
        return BotsEntryType.NONE;
    }

    public ContactActionParams(int ignored) {}

    public ContactActionParams(ContactsListMode category, ActionType filterType, List<ContactChannel> items,
            int maxSelection, @StringRes int titleRes, String title, String subtitle, @StringRes int confirmButtonRes,
            int minSelection, boolean allowMultiple, boolean showContacts, int requestCode, boolean allowNew,
            boolean allowSearch, boolean showHeader, boolean showFooter, boolean showActions,
            @StringRes int emptyMessageRes, boolean allowCreate, List<Contact> selectedContacts,
            List<Contact> suggestedContacts, List<ContactPoint> recentItems, List<ContactPoint> favoriteItems,
            List<ContactPoint> pinnedItems, ContactListHeaderType sortOrder, boolean showSearch) {
        this.category = category;
        this.filterType = filterType;
        this.items = items;
        this.maxSelection = maxSelection;
        this.titleRes = titleRes;
        this.title = title;
        this.subtitle = subtitle;
        this.confirmButtonRes = confirmButtonRes;
        this.minSelection = minSelection;
        this.allowMultiple = allowMultiple;
        this.showContacts = showContacts;
        this.requestCode = requestCode;
        this.allowNew = allowNew;
        this.allowSearch = allowSearch;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showActions = showActions;
        this.emptyMessageRes = emptyMessageRes;
        this.allowCreate = allowCreate;
        this.selectedContacts = selectedContacts;
        this.suggestedContacts = suggestedContacts;
        this.recentItems = recentItems;
        this.favoriteItems = favoriteItems;
        this.pinnedItems = pinnedItems;
        this.sortOrder = sortOrder;
        this.showSearch = showSearch;
    }

    @Override
    public final int describeContents() {
        // No special contents such as file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The category has no -1 marker, so a null category throws here, while filterType and
        // sortOrder may be null.
        parcel.writeInt(category.ordinal());
        parcel.writeInt(filterType == null ? -1 : filterType.ordinal());
        parcel.writeInt(sortOrder == null ? -1 : sortOrder.ordinal());
        // Field order here must match createFromParcel exactly; booleans and ints alternate, so
        // moving one field misreads all later ones.
        parcel.writeList(items);

        parcel.writeInt(maxSelection);

        parcel.writeInt(titleRes);
        parcel.writeString(title);
        parcel.writeString(subtitle);

        parcel.writeInt(confirmButtonRes);
        parcel.writeInt(minSelection);
        FragmentUtils.writeBooleanCompat(parcel, allowMultiple);
        FragmentUtils.writeBooleanCompat(parcel, showContacts);
        parcel.writeInt(requestCode);
        FragmentUtils.writeBooleanCompat(parcel, allowNew);
        FragmentUtils.writeBooleanCompat(parcel, allowSearch);

        FragmentUtils.writeBooleanCompat(parcel, showHeader);
        FragmentUtils.writeBooleanCompat(parcel, showFooter);
        FragmentUtils.writeBooleanCompat(parcel, showActions);
        parcel.writeInt(emptyMessageRes);
        FragmentUtils.writeBooleanCompat(parcel, allowCreate);
        FragmentUtils.writeBooleanCompat(parcel, showSearch);

        parcel.writeList(selectedContacts);
        parcel.writeList(suggestedContacts);
        parcel.writeList(recentItems);
        parcel.writeList(favoriteItems);
        parcel.writeList(pinnedItems);
    }

    public static final Creator<ContactActionParams> CREATOR =
            new Creator<ContactActionParams>() {
                @Override
                public ContactActionParams createFromParcel(Parcel parcel) {
                    ContactActionParams params = new ContactActionParams(0);
                    int ordinal = parcel.readInt();
                    // A -1 marker leaves the field null; an ordinal beyond the current enum size
                    // throws.
                    if (ordinal >= 0) {
                        params.category = ContactsListMode.values()[ordinal];
                    }

                    ordinal = parcel.readInt();
                    if (ordinal >= 0) {
                        params.filterType = ActionType.values()[ordinal];
                    }

                    ordinal = parcel.readInt();
                    if (ordinal >= 0) {
                        params.sortOrder = ContactListHeaderType.values()[ordinal];
                    }

                    // Lists come back as ArrayList and may be null when written as null.
                    params.items =
                            parcel.readArrayList(ContactChannel.class.getClassLoader());

                    params.maxSelection = parcel.readInt();
                    params.titleRes = parcel.readInt();
                    params.title = parcel.readString();
                    params.subtitle = parcel.readString();
                    params.confirmButtonRes = parcel.readInt();
                    params.minSelection = parcel.readInt();
                    params.allowMultiple = FragmentUtils.readBooleanCompat(parcel);
                    params.showContacts = FragmentUtils.readBooleanCompat(parcel);
                    params.requestCode = parcel.readInt();
                    params.allowNew = FragmentUtils.readBooleanCompat(parcel);
                    params.allowSearch = FragmentUtils.readBooleanCompat(parcel);
                    params.showHeader = FragmentUtils.readBooleanCompat(parcel);
                    params.showFooter = FragmentUtils.readBooleanCompat(parcel);
                    params.showActions = FragmentUtils.readBooleanCompat(parcel);
                    params.emptyMessageRes = parcel.readInt();
                    params.allowCreate = FragmentUtils.readBooleanCompat(parcel);
                    params.showSearch = FragmentUtils.readBooleanCompat(parcel);
                    params.selectedContacts =
                            parcel.readArrayList(Contact.class.getClassLoader());
                    params.suggestedContacts =
                            parcel.readArrayList(Contact.class.getClassLoader());
                    params.recentItems =
                            parcel.readArrayList(ContactPoint.class.getClassLoader());
                    params.favoriteItems =
                            parcel.readArrayList(ContactPoint.class.getClassLoader());
                    params.pinnedItems =
                            parcel.readArrayList(ContactPoint.class.getClassLoader());
                    return params;
                }

                @Override
                public ContactActionParams[] newArray(int size) {
                    return new ContactActionParams[size];
                }
            };

    /**
     * Defaults for a picker: sort order NONE, category PICK_CONTACT_POINT, minSelection -1,
     * multiple selection allowed. The chat composers fill it under their own names (channels,
     * recipientsHint, maxParticipants, participants ...: the accessors below) and build the list
     * parameters from it.
     */
    public static final class Builder {
        public List<Contact> selectedContacts = new ArrayList<>();
        public final ArrayList suggestedContacts = new ArrayList<>();
        public List<Contact> recentItems = new ArrayList<>();
        public List<ContactPoint> favoriteItems = new ArrayList<>();
        public List<Contact> pinnedItems = new ArrayList<>();

        /**
         * Whether volatile entries (typed or chip peers without a stored contact) show the unknown
         * label set as unknownContactLabel; without it they get the list's own labels.
         */
        public boolean showUnknownLabel;

        public final ContactsListMode category;
        public ActionType filterType;
        public ContactListHeaderType sortOrder;
        public List<ContactChannel> items = new ArrayList<>();
        public int maxSelection = 0;
        /**
         * Final fields fixed at these values; they cannot be changed through this class.
         */
        @StringRes public final int titleRes = 0;
        @StringRes public final int subtitleRes = 0;
        public int minSelection = -1;
        public boolean allowMultiple = true;
        public final boolean showContacts = true;
        public final int requestCode = -1;
        public boolean allowNew = false;
        public final boolean allowSearch = false;
        public final boolean showHeader = false;
        public final boolean showFooter = true;
        public final boolean showActions = false;
        @StringRes public int emptyMessageRes = 0;
        public boolean allowCreate = false;

        public Builder() {
            this.sortOrder = ContactListHeaderType.NONE;
            this.category = ContactsListMode.PICK_CONTACT_POINT;
        }

        /** The channels listed (the composer's contact sections). */
        public List<ContactChannel> getChannels() {
            return items;
        }

        public void setChannels(List<ContactChannel> channels) {
            items = channels == null ? new ArrayList<>() : channels;
        }

        /** The action the list is built for. */
        public ActionType getActionType() {
            return filterType;
        }

        public void setActionType(ActionType actionType) {
            filterType = actionType;
        }

        /**
         * The contact point kinds a recipient may be (2 numbers, 4 emails, 8 addresses; -1 all), as
         * the share composer reads it back from the list data: the list's flags (maxSelection).
         */
        public int getRecipientsHint() {
            return maxSelection;
        }

        public void setRecipientsHint(int recipientsHint) {
            maxSelection = recipientsHint;
        }

        public boolean getMultiSelect() {
            return allowMultiple;
        }

        public void setMultiSelect(boolean multiSelect) {
            allowMultiple = multiSelect;
        }

        /** The selection limit (-1 none), which the list keeps in minSelection. */
        public int getMaxParticipants() {
            return minSelection;
        }

        public void setMaxParticipants(int maxParticipants) {
            minSelection = maxParticipants;
        }

        public boolean getAllowAddNew() {
            return allowNew;
        }

        public void setAllowAddNew(boolean allowAddNew) {
            allowNew = allowAddNew;
        }

        /** The label of volatile entries, which ContactItemFactory reads as emptyMessageRes. */
        @StringRes
        public int getUnknownContactLabel() {
            return emptyMessageRes;
        }

        public void setUnknownContactLabel(@StringRes int unknownContactLabel) {
            emptyMessageRes = unknownContactLabel;
        }

        /** The contacts already taken (group members, chip peers): listed as permanently selected. */
        public List<Contact> getParticipants() {
            return pinnedItems;
        }

        public void setParticipants(List<Contact> participants) {
            pinnedItems = participants == null ? new ArrayList<>() : participants;
        }

        public ContactListHeaderType getHeaderType() {
            return sortOrder;
        }

        public void setHeaderType(ContactListHeaderType headerType) {
            sortOrder = headerType;
        }

        /** The contact points left out of the list (the own number in a group composer). */
        public List<ContactPoint> getContacts() {
            return favoriteItems;
        }

        public void setContacts(List<ContactPoint> contacts) {
            favoriteItems = contacts == null ? new ArrayList<>() : contacts;
        }

        /**
         * The list parameters: the builder's values in the constructor's order; the contacts kept
         * as recent and permanently selected entries are handed on as their contact points.
         */
        @SuppressWarnings("unchecked")
        public ContactActionParams build() {
            return new ContactActionParams(category, filterType, items, maxSelection, titleRes, null, null, 0,
                    minSelection, allowMultiple, showContacts, requestCode, allowNew, allowSearch, showHeader,
                    showFooter, showActions, showUnknownLabel ? emptyMessageRes : 0, allowCreate,
                    new ArrayList<>(selectedContacts), new ArrayList<Contact>(suggestedContacts),
                    toContactPoints(recentItems), new ArrayList<>(favoriteItems), toContactPoints(pinnedItems),
                    sortOrder, false);
        }

        private static List<ContactPoint> toContactPoints(List<Contact> contacts) {
            final ArrayList<ContactPoint> points = new ArrayList<>();
            for (Contact contact : contacts) {
                // Only volatile entries carry a single point; stored contacts have no one point
                // to stand for them.
                if (contact instanceof VolatileContact) {
                    final ContactPoint point = ((VolatileContact) contact).getVolatileContactPoint();
                    if (point != null) {
                        points.add(point);
                    }
                }
            }
            return points;
        }
    }
}
