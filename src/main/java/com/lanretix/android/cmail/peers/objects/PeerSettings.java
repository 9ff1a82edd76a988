package com.lanretix.android.cmail.peers.objects;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import unnamed.Keep;

/**
 * One stored setting of one conversation: its key and a value of one of the typed columns (the
 * others stay null).
 */
@Keep
@Entity(tableName = "PEER_SETTINGS")
public class PeerSettings {
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") public Long rowId;
    @NonNull @ColumnInfo(name = "uri_clean") public String uriClean = "";
    @NonNull @ColumnInfo(name = "setting_key") public String settingKey = "";
    @ColumnInfo(name = "boolean_value") public Boolean booleanValue;
    @ColumnInfo(name = "integer_value") public Integer integerValue;
    @ColumnInfo(name = "long_value") public Long longValue;
    @ColumnInfo(name = "float_value") public Float floatValue;
    @ColumnInfo(name = "double_value") public Double doubleValue;
    @ColumnInfo(name = "string_value") public String stringValue;
    @ColumnInfo(name = "bytes_value") public byte[] bytesValue;

    public PeerSettings() {}
}
