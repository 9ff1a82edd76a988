package unnamed

/**
 * The participant row setting of a group chat's details list (SettingType.CUSTOM_PARTICIPANT, the
 * settings adapter's view type 11).
 */
typealias ChatParticipant = ParticipantSettingItem
