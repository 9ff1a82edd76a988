package unnamed

/**
 * Setting of type CUSTOM_PARTICIPANT: one participant row of a group chat's details list.
 */
class ParticipantSettingItem : BaseSetting {

    var participant: ParticipantEntry? = null

    /**
     * Set on the last participant row of the list.
     */
    var isLast: Boolean = false

    constructor(type: SettingType, key: String) : super(type, key)

    constructor(setting: SettingItem) : super(setting)

    constructor(other: ParticipantSettingItem) : super(other) {
        participant = other.participant
        isLast = other.isLast
    }

    override fun copyItem(): BaseSetting = ParticipantSettingItem(this)
}
