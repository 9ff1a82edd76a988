package unnamed

/**
 * Last row of a contact list that explains why the list is empty or still loading. A final state
 * (no contacts, no search results) offers the invite button; a loading state shows the animation
 * instead.
 */
class NoContactsItem(
    val text: ChipIcon,
    val isSelectable: Boolean
) : BaseContactsListItem(text) {

    /**
     * The animation is shown while the state is not final.
     */
    val isEnabled: Boolean
        get() = !isSelectable
}
