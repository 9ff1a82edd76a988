/*
 * Builds the text shown for a chat peer or contact from a FormatParams bundle. getDisplayName
 * tries, in order: an empty result when there is neither URI nor contact, a fixed label for
 * anonymous URIs, the contact's name, a contact point's raw value, then the peer's alias, mail
 * address or username. The lookup methods are open, so a subclass can override them. NameFormatter
 * may shorten the name, pass it through the country code transformer and wrap it in an
 * unregistered-user suggestion string, then applies the requested text style.
 */
package unnamed

import android.annotation.SuppressLint
import com.lanretix.android.cmail.R
import com.dortatra.wcl.COMLibApp
import com.dortatra.wcl.URI

open class ContactDisplayName {

    open class FormatParams {
        @JvmField
        var peerUri: URI? = null
        @JvmField
        var contact: Contact? = null
        /**
         * Fixed at true; it gates the country code transform for phone numbers, usernames and
         * primary contacts.
         */
        @JvmField
        val highlight = true
        @JvmField
        var nameStyle: StringFormatter.TextStyle? = null
        @JvmField
        var shortenName = false

        /**
         * Passed unchanged to ChatUtils for both the alias lookup and the suggestion check.
         */
        @JvmField
        @SuppressLint("WrongConstant")
        var aliasType = 6

        fun useNameStyle(nameStyle: StringFormatter.TextStyle) {
            this.nameStyle = nameStyle
        }
    }

    open fun hasNoIdentity(params: FormatParams): Boolean {
        return params.peerUri == null && params.contact == null
    }

    open fun getAlias(params: FormatParams): String {
        return ChatUtils.getDisplayName(params.peerUri, params.aliasType)
    }

    /**
     * Throws when peerUri is null; getDisplayName calls it only when contact is null, and
     * hasNoIdentity has already ruled out both being null.
     */
    open fun getContact(params: FormatParams): Contact? {
        return ContactUtils2.findContactByUri(params.peerUri!!)
    }

    open fun getMailAddress(params: FormatParams): String {
        return UriUtils.getMailFromURI(params.peerUri!!)
    }

    open fun getUsername(params: FormatParams): String {
        return UriUtils.getUsernameOriginal(params.peerUri!!)
    }

    open fun isEmailAddress(params: FormatParams): Boolean {
        return UriUtils.isMailtoUri(params.peerUri)
    }

    open fun isUnknownUser(params: FormatParams): Boolean {
        return UriUtils.isAnonymousUri(params.peerUri)
    }

    object NameFormatter {
        @JvmStatic
        fun formatDisplayName(
            baseName: String,
            params: FormatParams,
            shortenName: Boolean,
            metricUnitTagging: Boolean,
            unDecorate: Boolean
        ): CharSequence {
            // Steps run in a fixed order: shorten, transform, wrap in the suggestion string, then
            // style, so the suggestion wraps the already shortened and transformed name.
            var name = baseName
            if (shortenName) {
                name = extractFirstName(name)
            }
            if (metricUnitTagging) {
                name = CountryCodeTransformer.getInstance().transform(name)
            }
            if (unDecorate) {
                val peer = params.peerUri
                // Stays zero when the peer is missing or the suggestion check fails, which leaves
                // the name unchanged.
                var textId = 0
                if (peer != null) {
                    if (ChatUtils.isSuggestionApplicable(
                            4,
                            params.aliasType,
                            peer
                        )
                    ) {
                        textId = R.string.unregistered_user_suggestion
                    }
                } else {
                    CrashReporter.report("Invalid peer!")
                }
                if (textId != 0) {
                    name = COMLibApp.getContext().getString(textId, name)
                }
            }
            return StringFormatter.applyStyle(name, params.nameStyle)
        }

        // Keeps the part before the first whitespace that does not follow the unknown-user suggestion text
        @JvmStatic
        fun extractFirstName(str: String): String {
            var result = str
            // For "Ann Lee" the parts are ["Ann", "Lee"] and the result is "Ann". Trailing empty
            // parts are dropped, so an empty or all-whitespace string yields no parts and is
            // returned unchanged after an assertion report.
            val parts = result.split(
                TextHelper.concat(
                    "(?<!",
                    COMLibApp.getContext().getString(R.string.unknown_user_suggestion, "").trim { it <= ' ' },
                    ")[\\s]"
                ).toRegex()
            ).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            when {
                parts.isNotEmpty() -> result = parts[0]
                else -> UiLog.reportAssertException(
                    IllegalArgumentException(
                        "Invalid contact name: $result"
                    )
                )
            }
            return result
        }
    }

    fun getDisplayName(params: FormatParams): CharSequence {
        if (hasNoIdentity(params)) {
            return ""
        }

        // Anonymous URIs get the unknown-user label with the style only, never shortened or
        // wrapped.
        if (isUnknownUser(params)) {
            val nameStyle = params.nameStyle
            val unknownUserLabel = COMLibApp.getContext().getString(R.string.unknown_user_label)
            return StringFormatter.applyStyle(
                unknownUserLabel, nameStyle
            )
        }

        val highlight = params.highlight
        val currentContact = params.contact
        // A supplied contact whose id ContactPointEntry reports as exhausted is ignored, which
        // skips the contact-name branch; with no supplied contact, one is looked up by peerUri.
        val contact =
            if (currentContact == null) getContact(params)
            else if (ContactPointEntry.isIdExhausted(currentContact.id)) null else params.contact

        if (contact != null) {
            // The name order setting picks displayName or alternativeDisplayName; a null or empty
            // choice falls back to the contact_no_name string.
            val firstNameFirst =
                if (ContactUtils2.getMode2Setting() === ViewContactsAs.FIRST_NAME_FIRST) contact.displayName else contact.alternativeDisplayName
            val rawName = when {
                firstNameFirst.isNullOrEmpty() -> COMLibApp.getContext().getString(
                    R.string.contact_no_name
                )
                else -> firstNameFirst as String
            }
            // Shortening applies only when requested and displayNameSource is 1 or 2; sources 0
            // and 3 to 6 keep the full name, and any other value is reported and kept in full.
            return NameFormatter.formatDisplayName(
                rawName, params,
                params.shortenName &&
                        when (contact.displayNameSource) {
                            0, 3, 4, 5, 6 -> false
                            1, 2 -> true
                            else -> {
                                UiLog.reportAssertException(
                                    IllegalArgumentException(
                                        StringFormatter.format(contact.displayNameSource, "Unsupported DisplayNameSource value: ")
                                    )
                                )
                                false
                            }
                        },
                highlight && contact.isPrimary, false
            )
        }

        // With no URI, a ContactPointEntry is shown by its contact point value, transformed only
        // when it is a PhoneNumber; other contacts fall through to the alias step.
        if (params.peerUri == null) (
                params.contact as? ContactPointEntry)?.let { entry ->
            val value = entry.volatileContactPoint
            return NameFormatter.formatDisplayName(
                value.value, params, shortenName = false,
                metricUnitTagging = highlight && value is PhoneNumber,
                unDecorate = false
            )
        }

        // An alias bypasses NameFormatter, so it is only shortened and styled. Mail addresses skip
        // the transform, usernames get it when highlight is set, and both may get the suggestion
        // wrapping.
        val alias = getAlias(params)
        when {
            alias.isNotEmpty() -> return StringFormatter.applyStyle(when {
                params.shortenName -> NameFormatter.extractFirstName(
                    alias
                )
                else -> alias
            },
                params.nameStyle
            )
            isEmailAddress(params) -> return NameFormatter.formatDisplayName(
                getMailAddress(params),
                params,
                shortenName = false,
                metricUnitTagging = false,
                unDecorate = true
            )
            else -> return NameFormatter.formatDisplayName(
                getUsername(params),
                params, shortenName = false,
                metricUnitTagging = params.highlight,
                unDecorate = true
            )
        }
    }
}
