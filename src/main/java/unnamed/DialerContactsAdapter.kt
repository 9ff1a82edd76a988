/*
 * Feeds a dialer search list. It expands contacts into one clone per phone number and filters them
 * by the client's search criteria. It then builds an optional recently used section and a sorted
 * full section, each under a header. onCacheLoaded drives the rebuild: getContactPointItems
 * filters, buildContactItems makes the entries, and items is swapped on the UI thread. Entries map
 * to view types 0 and 1, which onCreateViewHolder and onBindViewHolder turn into row or separator
 * holders; binding reloads the contact, loads its avatar and highlights the criteria in the name
 * and number.
 */
package unnamed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.contacts.ContactManager
import java.util.AbstractCollection
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet
import java.util.regex.Pattern

/**
 * Besides being the list adapter, it registers itself with ContactManager as a cache listener, so
 * onCacheLoaded rebuilds the whole list.
 */
class DialerContactsAdapter : SafeNotifyRecyclerAdapter<RecyclerView.ViewHolder>(), ContactsCacheListener {

    /**
     * Must be set before binding and before onCacheLoaded: it supplies the context for avatar
     * sizing and runs the list swap on the UI thread.
     */
    var taskExecutor: TaskExecutor? = null
    var layoutInflater: LayoutInflater? = null
    /**
     * Flattened display list of headers and contact points; null reads as an empty list, and
     * onCacheLoaded replaces it wholesale rather than editing it.
     */
    var items: List<ListItem>? = null
    /**
     * Recently used contacts; when set, their numbers form the first section and are removed from
     * the full section.
     */
    var contacts: List<Contact>? = null
    /**
     * Source of the search criteria and the result limit; filtering and binding dereference it
     * with !!, so it must be set first.
     */
    var client: Client? = null

    /**
     * Colour applied to the highlighted spans in names and numbers.
     */
    @ColorInt
    var highlightColor: Int = 0
    var contactSource: ContactSource? = null
    var peerCallbackAdapter: PeerCallbackAdapter? = null
    @JvmField
    var itemClickListener: ContactItemClickListener? = null

    @Override
    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * Returns 0 for a contact point row, 1 for a header, and -1 after logging for any other entry;
     * onCreateViewHolder treats -1 like a row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        if (item is ContactPointListItem) return 0
        if (item is CollatedName) return 1
        UiLog.error(TAG, "getItemViewType", "Unexpected item $item")
        return -1
    }

    /**
     * Expands each contact into one clone per phone number and keeps the clones that match the
     * criteria, in input order. Null input gives an empty set, and an empty criteria keeps every
     * number. For a contact with two numbers and criteria "55", the result holds one clone for
     * each number that matches, each clone carrying only that number.
     */
    fun getContactPointItems(contacts: Collection<Contact>?): LinkedHashSet<Contact> {
        val matchedContactPoints = LinkedHashSet<Contact>()

        if (contacts == null) {
            return matchedContactPoints
        }

        for (contact in contacts) {
            val numbers = contact.phoneNumbers
            for (number in numbers) {
                // The clone drops all numbers and emails and keeps only the current number, so
                // each entry stands for a single contact point.
                val clonedContact = contact.clone().apply {
                    phoneNumbers = ArrayList()
                    emails = ArrayList()
                    addPhoneNumber(number)
                }

                // Filter with criteria
                val client = client!!
                // With empty criteria the whole filter is skipped and every number is kept.
                if (!client.criteria.isEmpty()) {
                    val criteria = client.criteria

                    // Check whether the criteria consists of digits only
                    var criteriaIsDigits: Boolean = false
                    // Stays true only if every character is 0 to 9: "123" gives true, "12a" stops
                    // at 'a' with false.
                    for (character in criteria.toCharArray()) {
                        if (character < '0' || character > '9') {
                            criteriaIsDigits = false
                            break
                        }
                        criteriaIsDigits = true
                    }

                    // Filter by criteria
                    val matchResult: FieldMatchResult? = if (criteriaIsDigits) {
                        // Criteria consists of digits, try to match the name first, then the phone numbers
                        var result = PatternMatcher.findNameMatch(
                            ContactUtils2.truncateTo1000(clonedContact.displayName),
                            criteria
                        )
                        if (result == null) {
                            for (phoneNumber in clonedContact.phoneNumbers) {
                                val truncatedNumber =
                                    ContactUtils2.truncateTo254(phoneNumber.normalizedValue)
                                result = PatternMatcher.findNameMatch(truncatedNumber, criteria)
                                if (result != null) {
                                    break
                                }
                            }
                        }
                        result
                    } else {
                        // Criteria consists of words, try to match the name first, then the phone numbers
                        var escapedCriteria = Pattern.quote(criteria)
                        if (criteria.length < 1) {
                            escapedCriteria = "\\b$escapedCriteria\\b"
                        }
                        var result: FieldMatchResult? = null

                        // Try to match words in the name first
                        var truncatedName =
                            ContactUtils2.truncateTo1000(clonedContact.displayName)
                        // The name is normalized before matching, so spans found here refer to the
                        // normalized text, not the raw display name.
                        truncatedName = TextNormalizer.normalize(
                            2,
                            truncatedName
                        )
                        val nameMatcher =
                            Pattern.compile(escapedCriteria, Pattern.CASE_INSENSITIVE).matcher(
                                truncatedName
                            )
                        // Only the first case-insensitive occurrence in the name is recorded as a
                        // span.
                        if (nameMatcher.find()) {
                            val matchSpans = ArrayList<MatchSpan>()
                            matchSpans.add(
                                MatchSpan(
                                    escapedCriteria,
                                    nameMatcher.start(),
                                    nameMatcher.end(),
                                    truncatedName
                                )
                            )
                            result = FieldMatchResult(FieldMatchResult.MatchType.MATCH_NAME, matchSpans)
                        }

                        // Try to match criteria in phone numbers
                        if (result == null) {
                            // Falls back to the numbers only if the name had no match; the clone
                            // holds a single number, so at most one try happens.
                            for (phoneNumber in clonedContact.phoneNumbers) {
                                val p = Pattern.compile(escapedCriteria, Pattern.CASE_INSENSITIVE)
                                result = PatternMatcher.findNumberMatch(
                                    phoneNumber,
                                    escapedCriteria,
                                    p
                                )
                                if (result != null) {
                                    break
                                }
                            }
                        }
                        result
                    }

                    // Skip contact points that don't match the criteria
                    if (matchResult == null) {
                        continue
                    }
                }

                // A LinkedHashSet keeps first-seen order and collapses clones that compare equal.
                matchedContactPoints.add(clonedContact)
            }
        }

        return matchedContactPoints
    }

    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ListItemHolder

        if (viewHolder is ContactRowHolder) {
            val item = (items!![position] as ContactPointListItem)

            // A preferred blockable primary item is shown from its own contact point, without a
            // lookup; all other cases look the contact up by id.
            val useContactObject = item is BlockableContact && item.isPreferred
            val contactId = item.contactId
            val contactPoint = item.contactPoint as PhoneNumber

            val originalContact: Contact? = when {
                useContactObject -> {
                    if (item.isPrimary) {
                        ContactPointEntry(contactPoint)
                    } else {
                        ContactManager.getInstance().getContactById(contactId)
                    }
                }
                else -> {
                    ContactManager.getInstance().getContactById(contactId)
                }
            }

            // If no contact is found, a bare contact holding only this number is used, so the row
            // still shows something.
            val contact = originalContact ?: Contact().also {
                it.addPhoneNumber(contactPoint)
                it.updateDisplayNames(it.displayName, it.sortKeyDisplayName, it.alternativeDisplayName, it.sortKeyAlternativeDisplayName)
            }

            // Load photo
            val avatarBuilder = AvatarRequest.AvatarRequestBuilder()
            avatarBuilder.imageView = viewHolder.pictureView
            avatarBuilder.size = AppUtils.getDimensionSize(
                taskExecutor!!.context,
                R.dimen.contact_list_avatar_width, R.dimen.contact_list_avatar_height
            )
            avatarBuilder.shape = AvatarShape.fromFlags(R.attr.contact_avatar_style)
            AvatarShape.fromFlags(R.attr.calls_avatar_style)
            PresenceUtils.getSharePresenceInfo()
            avatarBuilder.showAvailability = false
            avatarBuilder.cacheEnabled = true
            // A cached peer URI for the number takes precedence; only without one does the avatar
            // fall back to the contact id.
            val peerUri = ContactsUriCache.getUri(contactPoint)
            if (peerUri != null) {
                avatarBuilder.addPeer(peerUri)
            } else {
                avatarBuilder.contactId = contact.id
            }
            AvatarLoader.load(AvatarRequest(avatarBuilder))

            // Formatting the name from a clone that holds only this number keeps the other numbers
            // of the contact out of the display name.
            val contactClone = contact.clone()
            contactClone.phoneNumbers = ArrayList()
            contactClone.emails = ArrayList()
            contactClone.addPhoneNumber(contactPoint)

            val nameFormatParams = ContactDisplayName.FormatParams()
            nameFormatParams.contact = contactClone
            nameFormatParams.nameStyle =
                StringFormatter.TextStyle.fromMask(R.attr.callContactNameTextStyle)
            var nameText: CharSequence = ContactDisplayName().getDisplayName(nameFormatParams)
            // Without criteria the number is shown untruncated; with criteria it is replaced by
            // the truncated, possibly highlighted text below.
            var numberText: CharSequence? = contactPoint.normalizedValue

            // Highlight search text
            val client = client!!
            if (!client.criteria.isEmpty()) {
                val criteria = client.criteria

                // Highlight criteria in name
                nameText = TextHighlighter.highlightText(
                    highlightColor,
                    nameText.toString(),
                    criteria
                )

                // Find criteria spans in phone number
                val phoneNumber = contactPoint.normalizedValue
                var matchResult: FieldMatchResult? = null
                // Here an empty criteria could not reach this point, so true means all characters
                // are digits.
                var criteriaIsDigits = true
                for (character in criteria.toCharArray()) {
                    if (character < '0' || character > '9') {
                        criteriaIsDigits = false
                        break
                    }
                }
                if (criteriaIsDigits) {
                    // Each digit token is located by its first occurrence in the truncated number:
                    // token "12" in "+4412345" gives pos 3 and a span from 3 to 5; tokens not
                    // found add no span.
                    val criteriaInNumbers = MatchUtils.splitTokens(criteria)
                    val spans = ArrayList<MatchSpan>()
                    for (criteriaPart in criteriaInNumbers) {
                        val pos =
                            ContactUtils2.truncateTo254(phoneNumber).indexOf(criteriaPart)
                        if (pos >= 0) {
                            spans.add(
                                MatchSpan(
                                    criteriaPart,
                                    pos,
                                    pos + criteriaPart.length,
                                    contactPoint
                                )
                            )
                        }
                    }
                    if (!spans.isEmpty()) {
                        matchResult = FieldMatchResult(FieldMatchResult.MatchType.MATCH_NUMBER, spans)
                    }
                } else {
                    // Non-digit criteria are matched case-insensitively and literally through the
                    // quoted pattern.
                    matchResult = PatternMatcher.findNumberMatch(
                        contactPoint,
                        criteria,
                        Pattern.compile(Pattern.quote(criteria), Pattern.CASE_INSENSITIVE)
                    )
                }

                // Highlight criteria in number
                val truncatedNumber = ContactUtils2.truncateTo254(phoneNumber)
                // Spans are applied to the same truncated text their positions were found in, so
                // the offsets line up.
                numberText = if (matchResult != null) {
                    ChatHelper.applySpans(
                        truncatedNumber,
                        highlightColor,
                        matchResult
                    )
                } else {
                    truncatedNumber
                }
            }

            viewHolder.nameView.text = nameText
            viewHolder.numberView.text = numberText

            // The type label is shown with a ": " suffix in front of the number.
            viewHolder.typeView.apply {
                visibility = View.VISIBLE
                text = TextUtils.concat(contactPoint.typeLabel.resolveText(context), ": ")
            }

            // The capability icon is shown only when the number is reported capable and is
            // otherwise removed from layout.
            viewHolder.rcseStatusView.visibility =
                when (ContactUtils2.isNumberCapable(contactPoint)) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
        } else if (viewHolder is SeparatorHolder) {
            // Headers carry resource text that is resolved with the view's own context.
            val item = items!![position] as CollatedName
            viewHolder.letterView.text = item.name.resolveText(viewHolder.letterView.context)
        }
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = layoutInflater
        val viewHolder: RecyclerView.ViewHolder
        if (viewType != 1) {
            viewHolder = ContactRowHolder(
                inflater!!.inflate(
                    R.layout.contacts_search_dialer_row,
                    parent,
                    false
                )
            )
            val itemView = viewHolder.itemView
            itemView.setOnClickListener(ClickHandler14(0, this, viewHolder))
        } else {
            viewHolder =
                SeparatorHolder(
                    inflater!!.inflate(
                        R.layout.contacts_search_dialer_row_separator,
                        parent,
                        false
                    )
                )
        }
        return viewHolder
    }

    /**
     * Rebuilds the whole list after the contact cache loads. The work is done on the calling
     * thread, and only the final swap of items goes to the UI thread.
     */
    override fun onCacheLoaded() {
        ContactManager.getInstance().addContactsCacheListener(this)

        val allContacts = ContactManager.getInstance().items as Collection<Contact>
        // All contacts are expanded and filtered first; this set is then trimmed of recently used
        // points.
        val contactPoints = getContactPointItems(allContacts)
        val recentlyUsedContacts = contacts

        // Expand the recently used contacts into contact points
        val recentlyUsedContactPoints: AbstractCollection<Contact> = when {
            recentlyUsedContacts != null -> getContactPointItems(
                recentlyUsedContacts
            )
            else -> ArrayList()
        }

        // Remove recently used contact points from all contacts
        if (!recentlyUsedContactPoints.isEmpty() && !Collections.disjoint(
                recentlyUsedContactPoints,
                contactPoints
            )
        ) {
            contactPoints.removeAll(recentlyUsedContactPoints)
        }

        // Only the full section is sorted; the recent section keeps its given order.
        val contactItems = buildContactItems(collection = contactPoints, sort = true)
        // A search with a limit lists only the first matches of the full list.
        val limit = client?.limit ?: 0
        // With a limit of 20 and 35 items, subList(20, 35).clear() leaves the first 20; a limit of
        // 0 or less keeps all of them.
        if (limit > 0 && contactItems.size > limit) {
            contactItems.subList(limit, contactItems.size).clear()
        }
        val recentlyUsedContactItems = buildContactItems(
            collection = recentlyUsedContactPoints,
            sort = false
        )

        // Add header for recently used contacts section
        if (!recentlyUsedContactItems.isEmpty()) {
            val headerItem = CollatedName(
                StringResUiText(R.string.dialer_contact_list_header_most_used_contacts_header_title)
            )
            recentlyUsedContactItems.add(0, headerItem)
        }

        // Add header for full contact list section
        if (!contactItems.isEmpty()) {
            val headerItem = CollatedName(
                StringResUiText(R.string.dialer_contact_list_header_contact_list_header_title)
            )
            recentlyUsedContactItems.add(headerItem)
            recentlyUsedContactItems.addAll(contactItems)
        }

        // Replacing items and notifying on the UI thread keeps the adapter's data and RecyclerView
        // updates on one thread.
        val updateItemsTask = Runnable {
            items = recentlyUsedContactItems
            notifyDataSetChanged()
        }
        taskExecutor!!.runOnUiThread(updateItemsTask)
    }

    /**
     * Binds the views of a contact point row from contacts_search_dialer_row.
     */
    class ContactRowHolder(itemView: View) : ListItemHolder(itemView) {
        val rowContainer: View = itemView.findViewById(R.id.rl_contact_row_container)
        val pictureView: ImageView = itemView.findViewById(R.id.iv_contact_picture)
        val rcseStatusView: ImageView = itemView.findViewById(R.id.iv_contact_rcse_status)
        val nameView: TextView = itemView.findViewById(R.id.tv_contact_name)
        val numberView: TextView = itemView.findViewById(R.id.tv_contact_number)
        val typeView: TextView = itemView.findViewById(R.id.tv_contact_type)
    }

    /**
     * Binds the header text view of contacts_search_dialer_row_separator.
     */
    class SeparatorHolder(itemView: View) : ListItemHolder(itemView) {
        val letterView: TextView = itemView.findViewById(R.id.tv_contact_list_letter)
    }

    /**
     * Common base, so the binder can cast any holder before checking which kind it is.
     */
    open class ListItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private val TAG = "CallsDialerContactsListAdapter"

        @JvmStatic
        fun buildContactItems(
            collection: AbstractCollection<Contact>,
            sort: Boolean
        ): ArrayList<ListItem> {
            val startTime = System.currentTimeMillis()

            // Build items list
            val contactItems = ArrayList<ListItem>()
            for (contact in collection) {
                val phoneNumbers = contact.phoneNumbers
                if (phoneNumbers.size > 0) {
                    var sortDisplayName = contact.displayName
                    // The setting decides the name used when the display name is null or empty:
                    // FIRST_NAME falls back to the given name, any other mode to the family name.
                    val mode = ContactUtils2.getMode1Setting()
                    if (mode == SortMode.FIRST_NAME) {
                        if (sortDisplayName == null || sortDisplayName.isEmpty()) {
                            sortDisplayName = contact.givenName
                        }
                        val itemText = sortDisplayName!!

                        val separatorText = CharSequenceUiText("")
                        val contactId = contact.id
                        val isIdExhausted =
                            ContactPointEntry.isIdExhausted(contactId)
                        // Only the first number is used, which covers every number when the input
                        // comes from getContactPointItems, since each clone holds one.
                        val contactPoint = contact.phoneNumbers[0]
                        val sortKey =
                            ContactUtils2.collator.getCollationKey(
                                ChatHelper.toCollationSortKey(
                                    itemText
                                )
                            )

                        // An empty name gives false; otherwise only the first character is
                        // checked, so "Ann" gives true and "1st" false.
                        var firstLetterIsLetter: Boolean
                        if (itemText.isEmpty()) {
                            firstLetterIsLetter = false
                        } else {
                            firstLetterIsLetter = itemText[0].isLetter()
                        }

                        val item = ContactPointListItem(
                            separatorText,
                            contactId,
                            isIdExhausted,
                            sortKey,
                            firstLetterIsLetter,
                            contactPoint,
                            false
                        )
                        contactItems.add(item)
                        continue
                    }

                    // Non-FIRST_NAME path: same entry as above, but with the family name as the
                    // fallback.
                    if (sortDisplayName == null || sortDisplayName.isEmpty()) {
                        sortDisplayName = contact.familyName
                    }
                    val itemText = sortDisplayName!!

                    val separatorText = CharSequenceUiText("")
                    val contactId = contact.id
                    val isIdExhausted =
                        ContactPointEntry.isIdExhausted(contactId)
                    val contactPoint = contact.phoneNumbers[0]
                    val sortKey =
                        ContactUtils2.collator.getCollationKey(
                            ChatHelper.toCollationSortKey(
                                itemText
                            )
                        )

                    var firstLetterIsLetter: Boolean
                    if (itemText.isEmpty()) {
                        firstLetterIsLetter = false
                    } else {
                        firstLetterIsLetter = itemText[0].isLetter()
                    }

                    val item = ContactPointListItem(
                        separatorText,
                        contactId,
                        isIdExhausted,
                        sortKey,
                        firstLetterIsLetter,
                        contactPoint,
                        false
                    )
                    contactItems.add(item)
                }
            }

            // Sort
            if (sort) {
                val sortStartTime = System.currentTimeMillis()
                ListUtils2.sortList(contactItems, null)
                val sortEndTime = System.currentTimeMillis()
                LogHelper.debug(
                    " ms",
                    StringBuilder("Sorted ").append(collection.size).append(" items in ")
                        .append(sortEndTime - sortStartTime),
                    TAG,
                    "addContactHeaders"
                )
            }

            val endTime = System.currentTimeMillis()
            LogHelper.debug(
                " ms",
                StringBuilder("Added ").append(collection.size).append(" items in ")
                    .append(endTime - startTime),
                TAG,
                "addContactHeaders"
            )

            return contactItems
        }
    }
}
