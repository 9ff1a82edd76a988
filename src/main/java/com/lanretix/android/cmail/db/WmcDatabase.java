/*
 * Declares the app's Room database: seventeen entity tables, a Date type converter, and one
 * abstract getter per DAO that Room fills in with generated code. getInstance lazily builds a
 * single shared database backed by the file wmc_database.db under double-checked locking. It
 * registers the migrations that EntryListFactory supplies so an older stored schema can be
 * upgraded to version 50400100.
 */
package com.lanretix.android.cmail.db;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;

import com.lanretix.android.cmail.backup.database.DbBackup;
import com.lanretix.android.cmail.chats.links.objects.FavIconData;
import com.lanretix.android.cmail.chats.links.objects.LinkDataEntity;
import com.lanretix.android.cmail.chats.mute.objects.ChatMute;
import com.lanretix.android.cmail.location.db.LocationAddress;
import com.lanretix.android.cmail.peers.objects.PeerSettings;
import com.lanretix.android.cmail.stickers.db.DBStickerPackage;
import com.dortatra.wcl.COMLibApp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.VoiceCallContactNumber;
import unnamed.ContactPairDao;
import unnamed.FileRecord;
import unnamed.SyncPushData;
import unnamed.UncheckedMessage;
import unnamed.RawContactDao;
import unnamed.NetworkRating;
import unnamed.FavIconDataDao;
import unnamed.DateConverter;
import unnamed.SyncPushDataDao;
import unnamed.BackupDao;
import unnamed.KnownGroupChat;
import unnamed.EntryListFactory;
import unnamed.NetworkRatingDao;
import unnamed.KnownGroupChatDao;
import unnamed.DbFileDao;
import unnamed.VoiceCallAction;
import unnamed.ChatMuteDao;
import unnamed.WmcDaoProvider;
import unnamed.FileDao;
import unnamed.VoiceCallActionDao;
import unnamed.StickerPackageDao;
import unnamed.DbFileId;
import unnamed.RawContact;
import unnamed.PeerSettingsDao;
import unnamed.UiLog;
import unnamed.VoiceCallContactNumberDao;
import unnamed.LinkDataDao;
import unnamed.ContactPair;

/**
 * Room compares this version with the one stored in the file and runs the registered migrations to
 * bridge the gap. Without a migration path, and with no destructive fallback set on the builder,
 * opening the database fails. The version must rise whenever a listed entity changes.
 */
@Database(entities = {DbBackup.class, ChatMute.class, ContactPair.class, DbFileId.class,
        FileRecord.class, DBStickerPackage.class,
        FavIconData.class, LinkDataEntity.class, LocationAddress.class,
        NetworkRating.class, PeerSettings.class, RawContact.class, VoiceCallAction.class,
        VoiceCallContactNumber.class, SyncPushData.class, KnownGroupChat.class, UncheckedMessage.class}, version = 50400100)
@TypeConverters(DateConverter.class)
@WorkerThread
public abstract class WmcDatabase extends RoomDatabase {

    // Volatile, so the unlocked null check sees a fully built instance; all access goes through
    // getInstance.
    public static volatile WmcDatabase instance;

    // The first call pays the build cost; each later call returns the same object without taking
    // the lock.
    public static WmcDatabase getInstance() {
        if (instance == null) {
            synchronized (WmcDatabase.class) {
                if (instance == null) {
                    // The log line appears only on the path that builds the instance, recording
                    // the schema version it was built with.
                    UiLog.info("WmcDatabase", "getInstance", "schemaVersion=50400100");
                    // allowMainThreadQueries stops Room from throwing when a DAO is called on the
                    // UI thread. The migration list is turned into an array because addMigrations
                    // takes varargs.
                    instance = Room.databaseBuilder(COMLibApp.getContext(), WmcDatabase.class, "wmc_database.db")
                            .allowMainThreadQueries()
                            .addMigrations(EntryListFactory.buildEntries().toArray(new Migration[0]))
                            .build();
                }
            }
        }
        return instance;
    }

    // One getter per DAO type, named as its callers call it.
    @NonNull
    public abstract BackupDao getBackupDao();

    @NonNull
    public abstract ChatMuteDao getChatMuteDao();

    @NonNull
    public abstract ContactPairDao getBackupStateDao();

    @NonNull
    public abstract FileDao getFileDao();

    @NonNull
    public abstract StickerPackageDao getStickerPackageDao();

    @NonNull
    public abstract DbFileDao getDbFileDao();

    @NonNull
    public abstract FavIconDataDao getFavIconDao();

    @NonNull
    public abstract LinkDataDao getLinkDao();

    @NonNull
    public abstract WmcDaoProvider getContactDao();

    @NonNull
    public abstract NetworkRatingDao getNetworkRatingDao();

    @NonNull
    public abstract PeerSettingsDao getPeerSettingsDao();

    @NonNull
    public abstract VoiceCallContactNumberDao getVoiceCallContactNumberDao();

    @NonNull
    public abstract SyncPushDataDao getSessionDao();

    @NonNull
    public abstract KnownGroupChatDao getKnownGroupChatDao();

    @NonNull
    public abstract VoiceCallActionDao getAccountDao();

    @NonNull
    public abstract RawContactDao getRawContactDao();

    // With SOURCE retention the annotation is discarded before run time, so nothing can read it by
    // reflection.
    @Retention(RetentionPolicy.SOURCE)
    public @interface SchemaMarker {
    }
}
