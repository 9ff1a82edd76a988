package unnamed

/**
 * Row click target of a [DialerContactsAdapter]: [ClickHandler14] hands a clicked row to [owner]
 * (the dialer).
 */
class ContactItemClickListener(@JvmField val owner: Any)
