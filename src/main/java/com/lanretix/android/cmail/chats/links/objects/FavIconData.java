/*
 * Room entity for one favicon of a link: each FAV_ICON_DATA row refers by linkDataId to the
 * urlOriginal of a LINK_DATA row, and deleting that parent row deletes its favicons through the
 * cascading foreign key.
 */
package com.lanretix.android.cmail.chats.links.objects;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import androidx.annotation.Keep;

@Keep
@Entity(tableName = "FAV_ICON_DATA",
        foreignKeys = @ForeignKey(entity = LinkDataEntity.class,
                parentColumns = "urlOriginal",
                childColumns = "linkDataId",
                onDelete = ForeignKey.CASCADE))
public class FavIconData {

    @ColumnInfo(name = "_id")
    @PrimaryKey(autoGenerate = true)
    public Long rowId;

    @ColumnInfo(name = "linkDataId", index = true)
    public String linkDataId;

    @ColumnInfo(name = "href")
    public String href;

    @ColumnInfo(name = "size")
    public int size;

    @Ignore
    public FavIconData(String href, int size) {
        this.href = href;
        this.size = size;
    }

    public FavIconData() {
    }
}
