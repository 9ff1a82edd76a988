/*
 * Holds NAB and local contact lists plus a count; identifier goes to IntHolder.
 */
package unnamed

import com.dortatra.wcl.NABContact

class ContactsSnapshot(
    val nabContacts: ArrayList<NABContact>,
    val localContacts: ArrayList<Contact>,
    identifier: Int,
    val contactCount: Int
) : IntHolder(identifier)
