package com.lanretix.android.cmail.contacts.profile.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Objects;

import unnamed.ContactPoint;

/**
 * One profile list row of view type 1: a phone number or email address of the contact and the
 * label of its type.
 */
public final class ContactProfileDetailItem implements ProfileEntry {

    public ContactPoint contactData;
    public String value;

    @Override
    public final int getViewType() {
        return 1;
    }

    @Override
    public final boolean isItemSame(@NonNull ProfileEntry profileDescriptor) {
        if (!(profileDescriptor instanceof ContactProfileDetailItem)) {
            return false;
        }

        return Objects.equals(this.contactData, ((ContactProfileDetailItem) profileDescriptor).contactData);
    }

    @Override
    public final boolean isContentSame(@NonNull ProfileEntry profileDescriptor) {
        return isItemSame(profileDescriptor)
                && TextUtils.equals(this.value, ((ContactProfileDetailItem) profileDescriptor).value);
    }
}
