/*
 * Decides whether a chat list peer matches a search constraint. Chatbot peers and peers with no
 * stored contact are matched on a resolved display name and then on the URI username through
 * matchesPhoneNumber. Known contacts go to SearchMatcher together with the phone number or e-mail
 * that produced the peer URI.
 */
package unnamed

import android.text.TextUtils
import com.dortatra.wcl.URI

/**
 * Matches chat list peers against a search constraint, by display name or phone number.
 */
object ChatListSearchMatcher {

    @JvmStatic
    fun matchesContact(peerUri: URI, constraint: String): Boolean {
        // A chatbot peer takes the bot's name if it has one. Otherwise it takes the contact
        // display name, and if that is empty, the URI user part.
        if (ChatbotsUtils.isChatbotValid(peerUri)) {
            var displayName: String
            val chatbot = if (peerUri != null) ChatbotsUtils.getChatbot(peerUri, false) else null

            if (chatbot != null && !TextUtils.isEmpty(chatbot.name)) {
                displayName = chatbot.name
            } else if (peerUri == null) {
                displayName = ""
            } else {
                displayName = ContactDisplayName().getDisplayName(ContactDisplayName.FormatParams().also { it.peerUri = peerUri }).toString()
                if (displayName.isEmpty()) displayName = UriUtils.getUserPart(peerUri)
            }

            // If the name fails, the URI username is tried. An empty username logs a warning and
            // leaves the result false.
            var matches = matchesPhoneNumber(displayName, constraint)
            if (!matches) {
                val phoneNumber = peerUri.username
                if (TextUtils.isEmpty(phoneNumber)) {
                    UiLog.warn("ChatListSearchHelper", "matchesWithPeerPhoneNumber", "matchesWithDisplayName. Invalid phone number!")
                } else {
                    matches = matchesPhoneNumber(phoneNumber, constraint)
                }
            }
            return matches
        }

        val contact = ContactUtils2.findContactByUri(peerUri)

        // With no stored contact, the display name formatted with alias type 0 is tried first,
        // then the username, as above.
        if (contact == null) {
            var matches = matchesPhoneNumber(ContactDisplayName().getDisplayName(ContactDisplayName.FormatParams().apply {
                this.peerUri = peerUri
                this.aliasType = 0
            }).toString(), constraint)
            if (!matches) {
                val phoneNumber = peerUri.username
                if (TextUtils.isEmpty(phoneNumber)) {
                    UiLog.warn("ChatListSearchHelper", "matchesWithPeerPhoneNumber", "matchesWithDisplayName. Invalid phone number!")
                } else {
                    matches = matchesPhoneNumber(phoneNumber, constraint)
                }
            }
            return matches
        }

        // The contact entry behind the peer URI: a phone number first, otherwise an e-mail.
        val peerUriPoint = contact.phoneNumbers.firstOrNull { peerUri == ContactsUriCache.getUri(it) } ?:
            contact.emails.firstOrNull { peerUri == ContactsUriCache.getUri(it) }
        // All constraint tokens go to SearchMatcher, and any non-null match counts. A null
        // peerUriPoint is passed on as it is.
        return SearchMatcher.findMatch(contact, peerUriPoint, MatchUtils.splitTokens(constraint), true) != null
    }

    @JvmStatic
    fun matchesPhoneNumber(contactDisplayName: String, constraint: String): Boolean {
        val spanName = MatchUtils.matchName(contactDisplayName, MatchUtils.splitTokens(constraint), 2)
        val tokens = MatchUtils.splitTokens(constraint)
        val numberSplit = ListUtils2.arrayToList(tokens)
        if (spanName != null) {
            // Each span whose term equals a remaining token removes that token, and the name
            // matches only when every token is used up. For example, tokens [ann, lee] with span
            // terms ann and lee leave nothing, so the result is true. If only ann is matched, lee
            // remains and the result is false.
            for(span in spanName.spans) {
                val value = span.term
                if(numberSplit.contains(value)) {
                    numberSplit.remove(value)
                    if(numberSplit.isEmpty()) break
                }
            }
        } else {
            // If matchName finds no spans for the name, there is no match.
            return false
        }

        return numberSplit.isEmpty()
    }

}
