/*
 * Builds the ordered list of database migrations. Each step is tagged with the schema version it
 * produces, and consecutive tags are paired into from/to ranges starting at version 3, so the
 * order of the array defines the upgrade path. Several versions use a no-op hook, and steps 501
 * and 5002014 bundle several migrations run as one script.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmName;

public final class EntryListFactory {

    @NonNull
    @JvmName(name = "get")
    public static final ArrayList<ScriptedMigration> buildEntries() {
        // Versions must stay in ascending order, since each entry starts where the previous one
        // ends; an entry placed out of order would produce a range that runs backwards.
        IndexedStep[] steps = {
                new IndexedStep(4, new BotTableDropMigration()),
                new IndexedStep(5, new NoOpDbHook()),
                new IndexedStep(420, new NoOpDbHook()),
                new IndexedStep(500, new NoOpDbHook()),
                new IndexedStep(501, new MultipleStepMigrationScript(new DatabaseMigration[]{new RawContactTableMigration(),
                        new CacheStep(),
                        new ThrottleStep(),
                        new RetryStep()})
                ),
                new IndexedStep(502, new NoOpDbHook()),
                new IndexedStep(5002000, new DbMigration(0)),
                new IndexedStep(5002001, new NetworkRatingMigration()),
                new IndexedStep(5002002, new DbMigration(1)),
                new IndexedStep(5002003, new BackupTableMigration()),
                new IndexedStep(5002004, new ChatStep()),
                new IndexedStep(5002005, new NoOpDbHook()),
                new IndexedStep(5002006, new ContactStep()),
                new IndexedStep(5002007, new DatabaseMigration2(1)),
                new IndexedStep(5002008, new KnownGroupChatCreateTableMigration()),
                new IndexedStep(5002009, new KnownGroupChatMigration()),
                new IndexedStep(5002010, new AddMigratedColumnMigration()),
                new IndexedStep(5002011, new GroupStep()),
                new IndexedStep(5002012, new DbFileMigration()),
                new IndexedStep(5002013, new FileIdMigration()),
                new IndexedStep(5002014, new MultipleStepMigrationScript(new DatabaseMigration[]{new FileIdMigration(),
                        new DatabaseMigration2(0)}
                )),
                new IndexedStep(50400000, new NoOpDbHook()),
                new IndexedStep(50400100, new ArchiveStep())
        };
        Iterable<IndexedStep> iterable = CollectionsKt.listOf(steps);
        // Presized to the step count, with 10 as the fallback for an iterable whose size is
        // unknown.
        ArrayList<ScriptedMigration> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Each migration runs from the previous entry's version up to its own version
        int previousVersion = 3;
        for (IndexedStep indexedStep : iterable) {
            // For example, the first entries become 3 to 4, 4 to 5 and 5 to 420, and the last
            // becomes 50400000 to 50400100.
            list.add(new ScriptedMigration(previousVersion, indexedStep.version, indexedStep.step));
            previousVersion = indexedStep.version;
        }
        return list;
    }
}
