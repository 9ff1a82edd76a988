/*
 * Contract for rows in a profile list: each entry reports its view type and answers two
 * comparisons, whether another entry is the same item and whether its content matches.
 */
package com.lanretix.android.cmail.contacts.profile.ui;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ProfileEntry {

    @Retention(RetentionPolicy.SOURCE)
    @interface ProfileMarker {
    }

    int getViewType();

    boolean isItemSame(@NonNull ProfileEntry contactDescriptor);

    boolean isContentSame(@NonNull ProfileEntry contactDescriptor);
}
