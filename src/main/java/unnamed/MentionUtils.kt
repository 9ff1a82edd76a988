/*
 * Finds and rewrites mentions, which are names right after one of MentionSymbols.atSigns.
 * replaceMentions swaps participants' raw names (getNameForMatch) and display names
 * (formatDisplayName) either way, locating each with findMentionInMessage. Both match finders
 * return MentionMatch ranges whose next index comes from nextIndexAfter. The remaining functions
 * are standalone helpers.
 */
package unnamed

import android.content.Context
import android.text.SpannableStringBuilder
import com.lanretix.android.cmail.R
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI

fun containsAtSign(text: CharSequence): Boolean = MentionSymbols.atSigns.any { text.contains(it) }

/**
 * Group chat URIs get the mention_all string instead of a contact name.
 */
fun formatDisplayName(aliasType: Int, context: Context, uri: URI): String = when {
    GroupChatUtils.isGroupChatURI(uri) -> context.getString(R.string.mention_all)
    else -> {
        val contact = ContactUtils2.findContactByUri(uri)
        val formatParams = ContactDisplayName.FormatParams()
        formatParams.peerUri = uri
        formatParams.contact = contact
        formatParams.aliasType = aliasType
        ContactDisplayName().getDisplayName(formatParams).toString()
    }
}

fun replaceMentions(
    context: Context, participants: List<URI>, originalMessage: CharSequence, matchDisplayName: Boolean
): SpannableStringBuilder {
    val messageWithMentions = SpannableStringBuilder(originalMessage)
    var searchStart = 0

    // Each participant replaces at most one match; searchStart is shared and moves only on a
    // match, so later participants search after it.
    participants.forEach { uri ->
        val what = when (matchDisplayName) {
            true -> getNameForMatch(uri)
            false -> formatDisplayName(0, context, uri)
        }

        val replacement = when (matchDisplayName) {
            true -> formatDisplayName(0, context, uri)
            false -> getNameForMatch(uri)
        }

        // The search runs on the current text so earlier replacements are seen; the range excludes
        // the at sign, which stays.
        findMentionInMessage(messageWithMentions.toString(), searchStart, what, false)?.let { match ->
            messageWithMentions.replace(match.start, match.end, replacement)
            searchStart = match.next
        }
    }
    return messageWithMentions
}

/**
 * Alias wins when non-empty; otherwise username, which throws through !! if null.
 */
fun getNameForMatch(uri: URI): String = if (GroupChatUtils.isGroupChatURI(uri)) "All" else
    if (uri.alias.isNotNullOrEmptyText()) uri.alias!! else uri.username!!

fun defaultAtSign(): String = MentionSymbols.atSign

fun findMentionStart(presumedMentionStart: Int, text: CharSequence): Int {
    for (i in presumedMentionStart - 1 downTo 0) {
        val char = text[i]
        if (char == '\n' || char == '\r') {
            // If we find another line-break before finding the "@", then we're not editing a mention.
            break
        }
        if (char in MentionSymbols.atSigns && (i < 1 || text[i - 1].isMentionSeparator())) {
            return i + 1
        }
    }
    return 0
}

fun findNameMention(i: Int, message: String, name: String): MentionMatch? {
    if (name.isEmpty()) {
        return null
    }

    var next = -1
    // A name containing an at sign is first looked for followed by a space from i + 1, falling
    // back to a plain search from i.
    if (containsAtSign(name)) {
        next = message.indexOf(name + " ", i + 1)
    }
    if (next == -1) {
        next = message.indexOf(name, i)
    }

    if (next < 0) {
        return null
    }

    // Only a hit preceded by an at sign counts, with the sign in the range: "hi @bob" with name
    // "bob" gives (3, 7, 5).
    if (next > 0 && message[next - 1] in MentionSymbols.atSigns) {
        // When the found match is directly preceded by a mention sign, the sign is included in the match.
        val isTextFromComposeBadOverlay = true
        return MentionMatch(
            next - 1, next - 1 + name.length + 1, nextIndexAfter(message, next - 1, isTextFromComposeBadOverlay)
        )
    } else if (next == 0 && message[next] in MentionSymbols.atSigns) {
        val isTextFromComposeBadOverlay = true
        return MentionMatch(
            next, next + name.length, nextIndexAfter(message, next, isTextFromComposeBadOverlay)
        )
    }

    return null
}

/**
 * Advances 2 when name is true, else 1, capped at length - 1; for example, length 10, match 8 and
 * true give 9.
 */
fun nextIndexAfter(message: CharSequence, match: Int, name: Boolean) =
    if (name) (match + 2).coerceAtMost(message.length - 1) else (match + 1).coerceAtMost(message.length - 1)

fun findMentionInMessage(
    message: String, currentIndex: Int, name: String, isTextFromComposeBadOverlay: Boolean
): MentionMatch? {
    val next = message.indexOf(name, currentIndex)

    if (isTextFromComposeBadOverlay) {
        val nextIndex = next
        return MentionMatch(
            nextIndex, nextIndex + name.length, nextIndexAfter(message, nextIndex, isTextFromComposeBadOverlay)
        )
    } else if (next > 0 && message[next - 1] in MentionSymbols.atSigns) {
        val nextIndex = next
        return MentionMatch(nextIndex, nextIndex + name.length, nextIndexAfter(message, nextIndex, false))
    }

    // Example: "bob @bob" with name "bob", searched from 0, skips index 0 and matches at 5, giving
    // (5, 8, 6).
    return when {
        // Keeps searching after an occurrence that has no at sign before it, until indexOf finds
        // none or the search index can no longer move forward.
        next >= 0 && nextIndexAfter(message, next, false) > next -> findMentionInMessage(
            message, nextIndexAfter(message, next, false), name, isTextFromComposeBadOverlay
        )
        else -> null
    }
}

fun Char.isMentionSeparator() = (this == ' ') || (this == '\n') || (this == '\r')

/**
 * A mention word begins with one of the at signs, and the sign is not directly followed by a
 * separator ("@ann" and a lone "@" qualify, "@ ann" and "ann" do not).
 */
fun CharSequence.isMentionWord() =
    isNotEmpty() && this[0] in MentionSymbols.atSigns && (length == 1 || !this[1].isMentionSeparator())

fun mentionFlags(i: Int, z: Boolean) = when (i) {
    0 -> if (z) 1 else -1
    1 -> if (z) 2 else 4
    else -> when {
        z -> 2
        else -> -1
    }
}

/**
 * With the flag set, the end of text also counts as a space; without it, an index past the end
 * gives false.
 */
fun isSpaceAt(text: CharSequence, index: Int, isTextFromComposeBadOverlay: Boolean) =
    if (isTextFromComposeBadOverlay) index == text.length || text[index] == ' '
    else index < text.length && text[index] == ' '
