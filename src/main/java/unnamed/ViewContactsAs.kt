package unnamed

/**
 * How contact names are shown and matched (setting "setting_view_contacts_as"): the display name
 * with the first name first, or the alternative display name with the last name first. The
 * setting lists the options in this order.
 */
enum class ViewContactsAs {
    FIRST_NAME_FIRST,
    LAST_NAME_FIRST
}
