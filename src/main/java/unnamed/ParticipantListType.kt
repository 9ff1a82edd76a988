package unnamed

/**
 * Subclassing keeps the generic list type available at runtime for deserialization.
 */
class ParticipantListType : TypeToken<List<BackupWhitelist>>()
