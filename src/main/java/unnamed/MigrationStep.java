package unnamed;

/**
 * The app migration that AppMigrationManager hands out; callers read its state from AppMigration.
 */
public interface MigrationStep {
}
