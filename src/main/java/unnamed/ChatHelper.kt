package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.Toast
import com.lanretix.android.cmail.R
import com.lanretix.android.cmail.chats.mute.objects.MuteValue
import com.lanretix.android.cmail.locale.LocaleManager
import com.dortatra.wcl.GroupChatUtils
import com.dortatra.wcl.URI
import java.text.Collator
import java.text.RuleBasedCollator
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Helper methods used when handling chat related operations.
 */
class ChatHelper : NabTaskHost {

    companion object {

        /**
         * An account the user reaches like any other peer: its address is a phone number (as in
         * TechUtils.getTechsForContact, where an operator account that is a phone number gets the
         * normal techs). A block the user put on such a peer is kept when the operator and
         * authorized account lists change (ActionRunnable8, unblockOperatorAndAuthorizedAccounts).
         */
        @JvmStatic
        fun isContactableAccount(uri: URI): Boolean {
            return UriUtils.isPhoneNumberAddress(uri)
        }

        /**
         * Copies the text of a chat entry to the clipboard and confirms it with a toast. A null
         * text (an entry with nothing to copy) copies nothing.
         */
        @JvmStatic
        fun copyText(text: Any?, fragment: ResultForwardingFragment) {
            val context = fragment.context ?: return
            if (text == null) {
                return
            }
            AppUtils.copyToClipboard(context, null, text.toString())
            // Callers copy from worker tasks too, so the toast is posted to the UI thread.
            fragment.runOnUiThread { Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show() }
        }

        /**
         * Match tokens against a name and format the name with the matched tokens highlighted in a given
         * color.
         *
         * @param highlightColor The color used to highlight matched tokens.
         * @param displayedName The name to be matched and formatted.
         * @param searchQuery The search query used to match tokens.
         * @return Returns the name matched with tokens and highlighted in the given color.
         */
        @JvmStatic
        fun formatMatchedName(highlightColor: Int,
                              displayedName: String,
                              searchQuery: String): CharSequence {

            // The query is normalized; the name is matched as given, after truncation.
            val normalizedQuery = TextNormalizer.normalize(0, searchQuery)

            val truncatedName = ContactUtils2.truncateTo1000(displayedName)
            var formattedName: CharSequence = truncatedName

            // Matching tokens against the display name
            val matchResult = MatchUtils.matchName(truncatedName,
                    MatchUtils.splitTokens(normalizedQuery), 0)

            if (matchResult != null) {
                // With no match, the truncated name is returned without spans.
                formattedName = applySpans(truncatedName, highlightColor, matchResult)
            }

            return formattedName
        }

        @JvmStatic
        fun applySpans(contentToFormat: CharSequence,
                       highlightColor: Int,
                       matchResult: FieldMatchResult): SpannableStringBuilder {
            val formattedContent = SpannableStringBuilder(contentToFormat)
            // Apply a color span to each match
            for (span in matchResult.spans) {

                // Ignore spans starting beyond the content
                if (span.start >= contentToFormat.length) continue

                // A span running past the end is clipped. For example, span 3..10 on a 6-char text
                // becomes 3..6.
                var endIndex: Int = span.end
                if (endIndex > formattedContent.length) {
                    endIndex = formattedContent.length
                }

                val startIndex = span.start

                // Empty or reversed spans are skipped, and so are any that start before 0.
                if (startIndex >= 0 && endIndex > 0 && endIndex >= startIndex
                        && startIndex < formattedContent.length && endIndex <= formattedContent.length) {
                    formattedContent.setSpan(ForegroundColorSpan(highlightColor), startIndex,
                            endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            return formattedContent
        }

        /**
         * Guarded by lock; the collator is rebuilt only when the locale changes.
         */
        @JvmField
        var cachedLocale: Locale? = null

        @JvmField
        var cachedCollator: RuleBasedCollator? = null

        @JvmField
        val INSTANCE: ChatHelper = ChatHelper()

        @JvmField
        val lock: Any = Any()

        @JvmField
        val SECOND_INSTANCE: ChatHelper = ChatHelper()

        @JvmStatic
        fun createJunkSettings(conversationId: URI, isJunk: Boolean): JunkPeerSync {
            return JunkPeerSync(
                ChatbotsUtils.isChatbotValid(conversationId),
                (GroupChatUtils.isGroupChatURI(conversationId)),
                isJunk
            )
        }

        /**
         * Creates a PeerMute object for the given peer.
         * @param conversationId the peer remote uri
         * @param mute whether the peer is muted
         * @return a new peer mute object
         */
        @JvmStatic
        fun createMuteSettings(
            conversationId: URI,
            mute: Boolean
        ): PeerMute {
            val isGroup: Boolean = GroupChatUtils.isGroupChatURI(conversationId)
            val isChatbot: Boolean = ChatbotsUtils.isChatbotValid(conversationId)
            // Passing true asks for the mute value with its second argument set; isInfinite comes
            // from this value's type.
            val muteValue: MuteValue = ConversationRegistry.getInstance().getChatMuteValue(
                conversationId, true
            )
            val isInfinite: Boolean = "indefinitely" == muteValue.type
            var muteEnd: String
            var expirationDate: Date
            if (mute) {
                expirationDate = if (isInfinite) {
                    NetworkFormatUtils.MAX_DATE
                } else {
                    val muteFinishTimestamp: Long = ConversationRegistry.getInstance()
                        .getChatMuteFinishTimestamp(conversationId)
                    Date(muteFinishTimestamp)
                }
            } else expirationDate = NetworkFormatUtils.MIN_DATE
            // A new SimpleDateFormat is built on each call, so the non-thread-safe formatter is
            // never shared.
            muteEnd = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                (LocaleManager.getInstance() as LocaleManagerImpl).getLocale()
            ).format(expirationDate)
            return PeerMute(
                muteValue.type,
                muteEnd,
                isGroup,
                isChatbot,
                isInfinite
            )
        }

        /**
         * Parse the recovered setting document value.
         * @param value the value
         * @param name the name
         * @return the parsed object.
         */
        @JvmStatic
        fun parseSetting(value: Any, name: String): Any {
            var value2 = value
            // An unknown name or settingBlocked returns value unchanged. The map casts throw if a
            // key is missing or has the wrong type, except expirationDate, which may be null.
            when (name) {
                "settingMute" -> {
                    val peerUri = value2 as Map<*, *>
                    value2 = PeerMute(
                        peerUri["type"] as String,
                        peerUri["expirationDate"] as String?,
                        peerUri["isGroupChat"] as Boolean,
                        peerUri["isChatbot"] as Boolean,
                        peerUri["isMutedForever"] as Boolean
                    )
                }
                "settingJunk" -> {
                    val jo = value2 as Map<*, *>
                    value2 = JunkPeerSync(
                        jo["isChatbot"] as Boolean,
                        (jo["isGroupChat"] as Boolean),
                        (jo["isJunk"] as Boolean)
                    )
                }
                "settingBlocked" -> {
                }
            }
            return value2
        }

        /**
         * Converts a string to a key that can be used for sorting by the collation of the current
         * locale.
         *
         *
         * Each byte of the collation key is encoded into 2 chars.
         *
         * @param str the string to convert
         * @return the collation sort key
         */
        @JvmStatic
        fun toCollationSortKey(str: String): String {
            // Init collator
            val collator: RuleBasedCollator = synchronized(lock) {
                val locale = (LocaleManager.getInstance() as LocaleManagerImpl).getLocale()
                if (locale != cachedLocale) {
                    cachedLocale = locale
                    val newCollator = Collator.getInstance(locale) as RuleBasedCollator
                    // PRIMARY strength makes keys ignore case and accent differences, so such
                    // strings sort equally.
                    newCollator.setStrength(Collator.PRIMARY)
                    newCollator.decomposition = Collator.CANONICAL_DECOMPOSITION
                    cachedCollator = newCollator
                }
                // Never null here, because the branch above sets it whenever cachedLocale first
                // differs from the locale.
                cachedCollator!!
            }

            val utf8Bytes = collator.getCollationKey(str).toByteArray()
            // Two chars per byte; for example, a 5-byte key gives at most 10 chars.
            val resultChars = CharArray(utf8Bytes.size * 2)
            var idx = 0

            for (i in utf8Bytes.indices) {
                val b = utf8Bytes[i].toInt() and 0xff
                if (b == 0) {
                    // A trailing zero byte is dropped.
                    if (i == utf8Bytes.size - 1) break
                    resultChars[idx++] = CollationTables.HIGH[b]
                    resultChars[idx++] = CollationTables.LOW[b]
                } else {
                    resultChars[idx++] = CollationTables.HIGH[b]
                    resultChars[idx++] = CollationTables.LOW[b]
                }
            }

            return String(resultChars, 0, idx)
        }

        /**
         * Highlights all query matches in the given text.
         *
         * @param highlightColor The color used to highlight matched texts.
         * @param text The text to highlight.
         * @param query The search query.
         * @return The text with all query matches highlighted with the given color.
         */
        @JvmStatic
        fun formatMatchedText(highlightColor: Int,
                              text: CharSequence,
                              query: String): CharSequence {
            val normalizedQuery = TextNormalizer.normalize(0, query)

            val fullContent = TextNormalizer.normalize(0, text.toString()).toString()

            // There is always exactly one token, the whole normalized query.
            val queryTokens = Collections.singletonList(normalizedQuery)
            val spans = if (queryTokens.isNotEmpty()) {
                val spans = ArrayList<MatchSpan>()
                for (queryToken in queryTokens) {
                    val pattern = Pattern.compile(Pattern.quote(queryToken),
                            Pattern.CASE_INSENSITIVE)
                    val matcher = pattern.matcher(fullContent)
                    while (matcher.find()) {
                        if (matcher.end() > matcher.start()) {
                            spans.add(MatchSpan(queryToken, matcher.start(),
                                    matcher.end(), fullContent))
                        }
                    }
                }
                if (spans.isNotEmpty()) spans else null
            } else null

            val matchResult = spans?.let { FieldMatchResult(FieldMatchResult.MatchType.MATCH_CONTENT, it) }

            return if (matchResult != null) {
                // Offsets come from the normalized text but are applied to the original text;
                // applySpans clips any that run past its length.
                applySpans(text, highlightColor, matchResult)
            } else {
                text
            }
        }
    }
}
