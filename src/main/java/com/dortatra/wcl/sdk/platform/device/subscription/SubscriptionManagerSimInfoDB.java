/*
 * Reads slot and subscription mappings from the telephony siminfo content provider. The
 * constructor probes the provider with a selection that matches no rows to learn its columns,
 * picks the first known slot column, and stores the projection and column indexes. Both lookups
 * then query with that projection. Construction throws when the provider returns no cursor or has
 * no known slot column, and the factory treats that as unsupported.
 */
package com.dortatra.wcl.sdk.platform.device.subscription;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class SubscriptionManagerSimInfoDB extends SubscriptionManagerBase {

    /**
     * Columns which contain the slot id.
     * Defined order is the order to be searched.
     */
    private static final String[] SIM_ID_COLUMN_NAMES = {
            "sim_id",
            "slot"
    };

    private static final Uri PROVIDER = Uri.parse("content://telephony/siminfo");

    /**
     * Set to {"_id", slot column}; mId and mSlotId are indexes from a cursor with this projection,
     * so they stay valid only for queries that use it.
     */
    private String[] mProjection;

    private int mId;

    private String mSlotIdColumn;
    private int mSlotId;

    private ContentResolver mResolver;

    public SubscriptionManagerSimInfoDB (Context context) throws Exception {

        // The static TAG already includes "COMLib.", and the base constructor adds the prefix
        // again.
        super(TAG);

        mResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // "0 <> 0" is always false, so the cursor carries the column layout but no rows.
            cursor = mResolver.query(PROVIDER, null, "0 <> 0", null, null);
            if (null == cursor) {
                throw new Exception("not supported");
            }
            // The first listed name present wins; a table with both sim_id and slot uses sim_id.
            for (String s : SIM_ID_COLUMN_NAMES) {
                if (cursor.getColumnIndex(s) == -1) {
                    continue;
                }
                mSlotIdColumn = s;
                break;
            }
            // Joins the available column names with spaces so the exception message shows what the
            // table offers.
            if (null == mSlotIdColumn) {
                String s = "";
                for (String t : cursor.getColumnNames()) {
                    s = s + t + " ";
                }
                throw new Exception("not supported [" + s.trim() + "]");
            }
            // if slot column is found, init with the other required column
            mProjection = new String[] { "_id", mSlotIdColumn };
            cursor.close();
            // for this query, we also need the _id and slot columns for later use
            cursor = mResolver.query(PROVIDER, mProjection, "0 <> 0", null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, which
            // also aborts construction.
            mId = cursor.getColumnIndexOrThrow("_id");
            mSlotId = cursor.getColumnIndexOrThrow(mSlotIdColumn);
        } finally {
            // Closes whichever cursor is open, including when an exception is thrown.
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    @Override
    public int getSlotId (int subId) {

        int slotId = -1;

        // Negative ids return -1 without querying.
        if (subId < 0) {
            return slotId;
        }

        Cursor cursor = null;
        try {
            cursor = mResolver.query(ContentUris.withAppendedId(PROVIDER, subId), mProjection, null, null, null);
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    slotId = cursor.getInt(mSlotId);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return slotId;
    }

    @Override
    public int getSubscriptionId (int slotId) {

        int subId = -1;

        if (slotId < 0) {
            return subId;
        }

        Cursor cursor = null;
        try {
            // The selection is built by concatenation, so slot 1 with column sim_id gives "sim_id
            // == 1"; the _id of the first matching row is returned.
            cursor = mResolver.query(PROVIDER, mProjection, mSlotIdColumn + " == " + slotId, null, null);
            if (null != cursor) {
                if (cursor.moveToNext()) {
                    subId = cursor.getInt(mId);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return subId;
    }

    private static final String TAG = "COMLib.SubscriptionManagerSimInfoDB";
}
