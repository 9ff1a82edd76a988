package com.lanretix.android.cmail.chats.links.objects;

import androidx.room.Ignore;
import androidx.room.Relation;

import java.util.List;

import androidx.annotation.Keep;

/**
 * Read model that adds the favicons related by urlOriginal to the stored link columns.
 */
@Keep
public class LinkData extends LinkDataEntity {
    @Relation(parentColumn = "urlOriginal", entityColumn = "linkDataId", entity = FavIconData.class)
    public List<FavIconData> favIcons;

    /**
     * Not persisted, so it is always 0 on a freshly loaded row.
     */
    @Ignore
    public int loadState;

    /**
     * The page description of a freshly fetched link; not a LINK_DATA column, so a row read back
     * from the database has none.
     */
    @Ignore
    public String description;

    public LinkData() {
        loadState = 0;
    }

    public LinkData(int unused) {
    }
}
