/*
 * Room entity for the LOCATION_ADDRESS table, holding one row per location ID with its address
 * text, locality, country and a timestamp.
 */
package com.lanretix.android.cmail.location.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import unnamed.Keep;

@Keep
@Entity(tableName = "LOCATION_ADDRESS")
public class LocationAddress {
    /**
     * Primary key, so the table holds at most one row per ID.
     */
    @NonNull @PrimaryKey @ColumnInfo(name = "ID") public String locationId;
    @ColumnInfo(name = "ADDRESS") public String address;
    @ColumnInfo(name = "LOCALITY") public String locality;
    @ColumnInfo(name = "COUNTRY") public String country;
    @NonNull @ColumnInfo(name = "TIMESTAMP") public long timestamp;

    public LocationAddress() {}

    public LocationAddress(int i) {}
}
