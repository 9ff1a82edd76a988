/*
 * Room entity for one row of DBSTICKER_PACKAGE, keyed by a non-null id. StickerManager builds
 * these from cached packages through StickerPackageMapper and inserts them through the package
 * DAO.
 */
package com.lanretix.android.cmail.stickers.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

import unnamed.Keep;

/**
 * Entity class for Sticker Package
 */
@Keep
@Entity(tableName = "DBSTICKER_PACKAGE")
public class DBStickerPackage {

    /**
     * The primary key cannot be null, so a row cannot be written without an id.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public String id;

    @ColumnInfo(name = "version")
    public String version;

    @ColumnInfo(name = "price")
    public double price;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "description")
    public String description;

    @ColumnInfo(name = "url")
    public String url;

    @ColumnInfo(name = "icon")
    public String icon;

    @ColumnInfo(name = "thumbnail")
    public String thumbnail;

    @ColumnInfo(name = "featuredimage")
    public String featuredImage;

    @ColumnInfo(name = "isfullpackage")
    public boolean isFullPackage;

    /**
     * StickerManager's reset turns rows in state 5 or 2 into state 1.
     */
    @ColumnInfo(name = "state")
    public int state;

    @ColumnInfo(name = "type")
    public String type;

    @ColumnInfo(name = "isvalid")
    public boolean isValid;

    @ColumnInfo(name = "new")
    public boolean isNew;

    @ColumnInfo(name = "mandatoryupdate")
    public boolean mandatoryUpdate;

    /**
     * Room cannot store Date natively, so these four Date columns rely on a type converter
     * registered with the database.
     */
    @ColumnInfo(name = "downloadeddate")
    public Date downloadedDate;

    @ColumnInfo(name = "installationdate")
    public Date installationDate;

    @ColumnInfo(name = "expirationdate")
    public Date expirationDate;

    @ColumnInfo(name = "shareuntildate")
    public Date shareUntilDate;

    /**
     * A primitive column, so a row with no recorded access stores 0 rather than null.
     */
    @ColumnInfo(name = "lastaccess")
    public long lastAccess;

    /**
     * Each sticker kind's contents are kept in a single text column.
     */
    @ColumnInfo(name = "normalstickers")
    public String normalStickers;

    @ColumnInfo(name = "selfiestickers")
    public String selfieStickers;

    @ColumnInfo(name = "fullscreenstickers")
    public String fullScreenStickers;

    @ColumnInfo(name = "soundstickers")
    public String soundStickers;

    @ColumnInfo(name = "installtype")
    public String installType;

    @ColumnInfo(name = "provider")
    public String provider;

    public DBStickerPackage() {}

    /**
     * The argument is ignored and every field keeps its default, exactly as with the no-argument
     * constructor.
     */
    public DBStickerPackage(int i) {}
}
