/*
 * Room entity for the stored metadata of one link in LINK_DATA, keyed by the URL as first given;
 * favicon rows in FAV_ICON_DATA point at that key and are deleted with it.
 */
package com.lanretix.android.cmail.chats.links.objects;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.net.URL;

import androidx.annotation.Keep;

@Keep
@Entity(tableName = "LINK_DATA")
public class LinkDataEntity {

    @PrimaryKey
    @ColumnInfo(name = "urlOriginal")
    @NonNull
    public String urlOriginal;

    /**
     * A java.net.URL column, which Room can only store through a registered type converter.
     */
    @ColumnInfo(name = "URL")
    public URL url;

    @ColumnInfo(name = "urlFinal")
    public String urlFinal;

    @ColumnInfo(name = "urlCanonical")
    public String urlCanonical;

    @ColumnInfo(name = "isFile")
    public boolean isFile;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "imageUrl")
    public String imageUrl;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    public LinkDataEntity() {
    }
}
