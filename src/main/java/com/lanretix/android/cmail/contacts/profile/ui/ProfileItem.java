/*
 * List entry for a profile row with a title, subtitle, selection flag and action items. It always
 * reports view type 0, treats any two instances as the same item, and compares their content field
 * by field.
 */
package com.lanretix.android.cmail.contacts.profile.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.ActionItem;

public final class ProfileItem implements ProfileEntry {

    public List<ActionItem> items;
    public CharSequence title;
    public CharSequence subtitle;
    public boolean selected;

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final boolean isItemSame(@NonNull ProfileEntry profileDescriptor) {
        // Only the type is checked, so any two ProfileItem instances count as the same item
        // whatever their fields hold.
        if (!(profileDescriptor instanceof ProfileItem)) {
            return false;
        }

        return true;
    }

    @Override
    public final boolean isContentSame(@NonNull ProfileEntry profileDescriptor) {
        if (!(profileDescriptor instanceof ProfileItem)) {
            return false;
        }

        ProfileItem info = (ProfileItem) profileDescriptor;

        // Text compares through TextUtils.equals, which treats two nulls as equal, but items is
        // dereferenced directly and so must be non-null on this object.
        return this.selected == info.selected
                && TextUtils.equals(this.title, info.title)
                && TextUtils.equals(this.subtitle, info.subtitle)
                && this.items.equals(info.items);
    }
}
