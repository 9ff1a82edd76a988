/*
 * Builds the ordered list of contact-list pages, each pairing a channel with its title text. On
 * first use, buildPages fills the shared typeOrder from the fixed "ALL|RCS" list. It then keeps
 * the requested channels that may be shown, or, if none are requested or none qualify, falls back
 * to pageTypes entries found in typeOrder. RCS is shown only when remote config reports it
 * available.
 */
package com.lanretix.android.cmail.contacts.list.ui;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import unnamed.ArrayResUiText;
import unnamed.ChipIcon;
import unnamed.ContactActionParams;
import unnamed.ContactChannel;
import unnamed.CharSequenceUiText;
import unnamed.ListUtils2;
import unnamed.RemoteConfig;
import unnamed.StringResUiText;

public enum ContactPages {
    // The page a contacts list opens on: the one last seen, or a page type by name.
    LAST_SEEN_PAGE, ALL;

    /**
     * Ordering and equality use only the channel's index in typeOrder; with ALL at 0 and RCS at 1,
     * ALL.compareTo(RCS) is -1. Two channels absent from typeOrder both give -1 and count as
     * equal.
     */
    public static final class ContactPage implements Comparable {

        public ContactChannel type;
        public ChipIcon title;

        @Override
        public int compareTo(@NonNull Object object) {
            final ContactPage o = (ContactPage) object;
            return typeOrder.indexOf(this.type) - typeOrder.indexOf(o.type);
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ContactPage)) {
                return false;
            }

            final ContactPage otherPage = (ContactPage) o;
            return typeOrder.indexOf(this.type) - typeOrder.indexOf(otherPage.type) == 0;
        }

        @Override
        public int hashCode() {
            int result = type != null ? type.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            return result;
        }
    }

    /**
     * Fallback candidates, visited in this order when the requested channels produce no page.
     */
    public static final ContactChannel[] pageTypes = new ContactChannel[]{
            ContactChannel.RCS,
            ContactChannel.ALL
    };

    /**
     * Shared static order, empty until the first buildPages call fills it.
     */
    public static final LinkedList<ContactChannel> typeOrder = new LinkedList<>();

    @NonNull
    public static ContactPage createPage(@NonNull ContactChannel pageType) {
        final ChipIcon title;
        switch (pageType) {
            case ALL:
                title = new ArrayResUiText(R.array.contacts_list_page_titles,
                        1, true);
                break;
            case RCS:
                title = new ArrayResUiText(R.array.contacts_list_page_titles,
                        0, true);
                break;
            case BLOCKED:
                title = new StringResUiText(R.string.setting_manage_blocked_numbers_title);
                break;
            default:
                title = new CharSequenceUiText("");
        }

        final ContactPage page = new ContactPage();
        page.type = pageType;
        page.title = title;

        return page;
    }

    @NonNull
    public static ArrayList<ContactPage> buildPages(ContactActionParams params) {

        final ArrayList<ContactPage> pages = new ArrayList<>();

        // Filled only once. Each name is trimmed and matched case-insensitively against the enum,
        // and a name with no matching value is skipped.
        if (typeOrder.isEmpty()) {
            final String[] views = "ALL|RCS".split("\\|");
            for (String view : views) {
                final ContactChannel[] values = ContactChannel.values();

                for (ContactChannel value : values) {
                    if (value.name().equalsIgnoreCase(view.trim())) {
                        typeOrder.add(value);
                        break;
                    }
                }
            }
        }

        // Requested channels keep their request order before sorting, and a duplicated channel
        // yields a duplicate page.
        if (!params.items.isEmpty()) {

            final Iterator<ContactChannel> iterator = params.items.iterator();

            while (iterator.hasNext()) {
                ContactChannel channel = iterator.next();

                final boolean shouldBeDisplayed;
                switch (channel) {
                    case ALL:
                    case BLOCKED:
                        shouldBeDisplayed = true;
                        break;

                    case RCS:
                        shouldBeDisplayed = RemoteConfig.instance.isAvailable();
                        break;

                    default:
                        shouldBeDisplayed = false;
                        break;
                }

                if (!shouldBeDisplayed) {
                    continue;
                }

                pages.add(createPage(channel));
            }

            // If every requested channel was filtered out, control falls through to the fallback
            // list.
            if (!pages.isEmpty()) {
                ListUtils2.sortList(pages, null);
                return pages;
            }
        }

        // BLOCKED is never in typeOrder, so the fallback only yields ALL, plus RCS when it is
        // available.
        for (ContactChannel key : pageTypes) {
            if (!typeOrder.contains(key)) {
                continue;
            }

            final boolean shouldBeDisplayed;
            switch (key) {
                case ALL:
                case BLOCKED:
                    shouldBeDisplayed = true;
                    break;

                case RCS:
                    shouldBeDisplayed = RemoteConfig.instance.isAvailable();
                    break;

                default:
                    shouldBeDisplayed = false;
                    break;
            }

            if (!shouldBeDisplayed) {
                continue;
            }

            pages.add(createPage(key));
        }

        ListUtils2.sortList(pages, null);
        return pages;
    }
}
