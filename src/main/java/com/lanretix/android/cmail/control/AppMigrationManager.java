/*
 * Lazily builds one AppMigration and returns it typed as MigrationStep.
 */
package com.lanretix.android.cmail.control;

import androidx.annotation.NonNull;

import androidx.annotation.Keep;
import unnamed.MigrationStep;
import unnamed.AppMigration;

@Keep
public class AppMigrationManager {

    public static volatile AppMigration migrator;

    @Keep
    @NonNull
    public static MigrationStep getInstance() {
        // Double-checked creation; the field is volatile, like the other managers.
        if (migrator == null) {
            synchronized (AppMigrationManager.class) {
                if (migrator == null) {
                    // Rechecking for null inside the class lock means only one instance is created
                    // even when the first calls race.
                    migrator = new AppMigration();
                }
            }
        }

        return migrator;
    }
}
