/*
 * Holds what every call provider shares: a log tag, whether call-log columns could be read, the
 * presentation column name, and a helper that picks a configuration entry naming an existing
 * call-log column.
 */
package com.dortatra.wcl.sdk.platform.device.provider.call;

import androidx.annotation.NonNull;

import com.dortatra.wcl.sdk.platform.device.DeviceConfigEntry;
import com.dortatra.wcl.sdk.platform.device.ICallProvider;

import java.util.ArrayList;
import java.util.Set;

abstract public class CallProviderBase implements ICallProvider {

    //
    //
    //  Members
    //
    //

    protected final String mTag;
    private final boolean mIsNativeSyncReady;

    //
    //
    //  Methods
    //
    //

    public CallProviderBase(final String name, @NonNull final Set<String> dbColumnNames) {
        mTag = "COMLib." + name;
        // The set is empty when the call-log permission is missing or the column query failed, so
        // an empty set marks native sync as unavailable.
        mIsNativeSyncReady = !dbColumnNames.isEmpty();
    }

    // Overrides

    @Override
    public boolean isNativeSyncReady() {
        return mIsNativeSyncReady;
    }

    @Override
    public String getNumberPresentationColumnName() {
        return "presentation";
    }

    // Tools

    public static DeviceConfigEntry findValidConfigEntry(final ArrayList<DeviceConfigEntry> entries, final Set<String> dbColumnNames) {
        if (entries == null)
            return null;

        // Entries are scanned in order, and the first one lacking a "column" value stops the scan
        // with null, even if later entries would match.
        for (final DeviceConfigEntry entry : entries)
        {
            final String columnName = entry.get("column");
            if (columnName == null)
                break;

            final boolean contains = dbColumnNames.contains(columnName);
            if (contains)
                return entry;
        }

        return null;
    }
}
