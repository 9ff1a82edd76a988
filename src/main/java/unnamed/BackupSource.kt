package unnamed

/**
 * Where a backup comes from. The order matters: LocalBackup picks the file matcher of each source
 * by ordinal.
 */
enum class BackupSource {
    BACKUP,
    VMG_INBOX,
    VMG_SENTBOX,
    VMG_DRAFTS,
    SERVER
}
