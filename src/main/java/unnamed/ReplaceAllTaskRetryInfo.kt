package unnamed

import com.dortatra.wcl.NABContact

/**
 * Retry count of a replace-all task, with the contact lists it already prepared and the contacts
 * cache version they were built from; a retry reuses the lists only while that version is current.
 */
class ReplaceAllTaskRetryInfo(
    @JvmField val nabContacts: ArrayList<NABContact>,
    @JvmField val localContacts: ArrayList<Contact>,
    retryCount: Int,
    @JvmField val contactCount: Int,
) : IntHolder(retryCount)
