/*
 * Provides the app's single Room database of chatbot records. getInstance builds it lazily with
 * the schema version from DatabaseVersion and the migrations from ChatbotMigrations, and callers
 * reach the table through getChatbotDao.
 */
package com.calmetra.botcommunication.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import unnamed.CategoryConverter;
import unnamed.ChatbotDao;
import unnamed.ChatbotEntity;
import unnamed.ProviderRegistry;

/**
 * Database helper.
 */
@Database(
        entities = {ChatbotEntity.class},
        version = DatabaseHelper.VERSION
)
@TypeConverters({CategoryConverter.class})
public abstract class DatabaseHelper extends RoomDatabase {
    // Room compares this with the version stored in the database file and runs registered
    // migrations between the two. A file at 3000001, for example, is upgraded step by step to
    // 3000002.
    static final int VERSION = DatabaseVersion.VERSION_3000002;
    private static final String TAG = "DatabaseHelper";
    private static final String DATABASE_NAME = "chatbots_database.db";
    // Volatile, so a thread taking the unlocked check below sees a fully built database rather
    // than a partly published reference.
    private static volatile DatabaseHelper instance;

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static DatabaseHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                // The second check stops two threads that both passed the outer null test from
                // building two databases on the same file.
                if (instance == null) {
                    ProviderRegistry.getProvider().log(TAG, "init", "schemaVersion=" + VERSION);
                    List<Migration> migrations = ChatbotMigrations.getAllMigrations();
                    // Only the first caller's context is used; later calls return this instance
                    // whatever context they pass.
                    instance = Room.databaseBuilder(context, DatabaseHelper.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .addMigrations(migrations.toArray(new Migration[0]))
                            .build();
                }
            }
        }
        return instance;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract ChatbotDao getChatbotDao();

    /**
     * Database versions used when migrating the database.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DatabaseVersion {

        int VERSION_1 = 1;
        int VERSION_2001000 = 2001000;
        int VERSION_2001001 = 2001001;
        int VERSION_3000000 = 3000000;
        int VERSION_3000001 = 3000001;
        int VERSION_3000002 = 3000002;
    }
}
