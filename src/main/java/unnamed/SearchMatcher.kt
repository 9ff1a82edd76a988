/*
 * Checks that every search term is found somewhere in a contact and, if so, returns a copy holding
 * only the matched entries plus the matched field types. findMatch tries names first, then either
 * one given contact point or all phones and emails, then organizations. Each result goes through
 * addMatch, which records it and strikes its terms off the uncovered list; addAllMatches sorts
 * groups first. Any term left uncovered makes the result null.
 */
package unnamed

import android.text.TextUtils
import java.util.regex.Pattern

object SearchMatcher {

	@JvmStatic
	fun findMatch(contact: Contact, point: ContactPoint?, searchTerms: Array<String>, isStrict: Boolean): ComponentBundle? {
		val remaining = ListUtils2.arrayToList(searchTerms)
		val matches = ArrayList<FieldMatchResult>()

		// The name compared follows the contact-name ordering setting.
		val name = if (ContactUtils2.getMode2Setting() === ViewContactsAs.FIRST_NAME_FIRST) contact.displayName else contact.alternativeDisplayName
		addMatch(remaining, MatchUtils.matchName(name, searchTerms, 2), matches)

		if (remaining.isNotEmpty()) {
			// Secondary name
			val secondary = if (TextUtils.isEmpty(contact.phoneticName)) null else MatchUtils.matchName(contact.phoneticName, searchTerms, 2)
			addMatch(remaining, secondary, matches)
			// Chat names are tried only in strict mode while some term is still uncovered; the
			// first phone number whose chat display name matches wins.
			if (isStrict && remaining.isNotEmpty()) {
				// Chat Names (strict only)
				var chatMatch: FieldMatchResult? = null
				for (chatName in contact.phoneNumbers) {
					val displayName = ContactUtils2.truncateTo1000(ChatUtils.getDisplayName(ContactsUriCache.getUri(chatName), 0))
					val matchFound = MatchUtils.matchName(displayName, searchTerms, 2)
					if (matchFound != null) {
						chatMatch = matchFound
						break
					}
				}

				addMatch(remaining, chatMatch, matches)
			}
		}

		// Single contact point
		if (point != null) {
			// Chat Names (strict only)
			if (isStrict && remaining.isNotEmpty() && point is PhoneNumber) {
				val chatName = ContactUtils2.truncateTo1000(ChatUtils.getDisplayName(ContactsUriCache.getUri(point), 0))
				val matchFound = MatchUtils.matchName(chatName, searchTerms, 2)
				
				addMatch(remaining, matchFound, matches)
			}

			// The point's type picks the matcher; a point that is neither a PhoneNumber nor an
			// Email adds nothing here.
			if (point is PhoneNumber) {
				addMatch(remaining, MatchUtils.matchNumber(point, searchTerms), matches)
			}

			if (point is Email) {
				addMatch(remaining, MatchUtils.matchEmail(point, searchTerms), matches)
			}
		} else {
			// Chat Names (strict only)
			if (isStrict && remaining.isNotEmpty()) {
				for (chatName in contact.phoneNumbers) {
					val displayName = ContactUtils2.truncateTo1000(ChatUtils.getDisplayName(ContactsUriCache.getUri(chatName), 0))
					val matchFound = MatchUtils.matchName(displayName, searchTerms, 2)
					if (matchFound != null) {
						addMatch(remaining, matchFound, matches)
						break
					}
				}
			}

			// Phone numbers
			val phones = ArrayList<FieldMatchResult>()
			for (phone in contact.phoneNumbers) {
				val phoneMatch = MatchUtils.matchNumber(phone, searchTerms)
				if (phoneMatch != null) {
					phones.add(phoneMatch)
				}
			}

			// An empty list becomes null so addAllMatches returns at once.
			addAllMatches(remaining, phones.ifEmpty { null }, matches)

			// Email
			val emails = ArrayList<FieldMatchResult>()
			for (email in contact.emails) {
				val emailMatch = MatchUtils.matchEmail(email, searchTerms)
				if (emailMatch != null) {
					emails.add(emailMatch)
				}
			}

			addAllMatches(remaining, emails.ifEmpty { null }, matches)
		}

		// organizations
		var organization: ArrayList<FieldMatchResult>? = null
		if (contact.organizations.isNotEmpty()) {
			val collator = ContactUtils2.collator
			val array = ArrayList<String>(contact.organizations.size)
			for (temp in contact.organizations) {
				array.add(ContactUtils2.truncateTo1000(temp))
			}

			if (array.size > 1) {
				ListUtils2.sortList(array, StringComparator())
			}

			for (temp in array) {
				val spans = ArrayList<MatchSpan>()

				val result = TextNormalizer.normalize(2, temp)
				for (searchTerm in searchTerms) {
					// Flag 2 is Pattern.CASE_INSENSITIVE and Pattern.quote makes the term literal,
					// so every occurrence becomes a span. For example, if normalizing gives acme
					// acacia, the term ac yields three spans, at 0, 5 and 7.
					val matcher = Pattern.compile(Pattern.quote(searchTerm), 2).matcher(result)
					while (matcher.find()) {
						spans.add(MatchSpan(searchTerm, matcher.start(), matcher.end(), result))
					}
				}

				if (spans.isNotEmpty()) {
					if (organization == null) organization = ArrayList<FieldMatchResult>()
					organization.add(FieldMatchResult(FieldMatchResult.MatchType.MATCH_ORGANIZATION, spans))
				}
			}
		}

		addAllMatches(remaining, organization, matches)
		// Example: with terms ann and acme, a name match carrying ann and an organization match
		// carrying acme empty the list and a bundle is built; with no organization match, acme
		// stays and null is returned.
		if (remaining.isNotEmpty()) return null

		// Finalize matches
		val cloned = contact.clone() as Contact

		// The copy starts with empty phone, email and organization lists, and gets back only the
		// entries whose text equals a match's first span text.
		cloned.emails = ArrayList<Email>()
		cloned.organizations = ArrayList<String>()
		cloned.phoneNumbers = ArrayList<PhoneNumber>()

		val types = ArrayList<FieldMatchResult.MatchType>()

		// Copy the matched entries and collect the match types
		for (match in matches) {
			match.spans.also {
				when (match.type) {
					FieldMatchResult.MatchType.MATCH_NUMBER -> {
						for (phone in contact.phoneNumbers) {
							if (phone.equals(it[0].text)) {
								cloned.addPhoneNumber(phone)
							}
						}
					}
					FieldMatchResult.MatchType.MATCH_EMAIL -> {
						for (email in contact.emails) {
							if (email.equals(it[0].text)) {
								cloned.addEmail(email)
							}
						}
					}
					FieldMatchResult.MatchType.MATCH_ORGANIZATION -> {
						for (organization in contact.organizations) {
							// Organization spans were found in normalized text, so each
							// organization is normalized before comparison.
							if (TextNormalizer.normalize(2, organization).equals(it[0].text)) {
								cloned.addOrganization(organization)
							}
						}
					}
					else -> {}
				}

				// types lists each matched field type once, in first-seen order.
				if (!types.contains(match.type)) {
					types.add(match.type)
				}
			}
		}

		val result = ComponentBundle()
		result.data = cloned
		result.entries = types
		
		return result
	}

	@JvmStatic
	fun addMatch(remaining: ArrayList<String>, match: FieldMatchResult?, matches: ArrayList<FieldMatchResult>) {
		// A match is recorded even when no terms remain; only the strike-out is skipped. remove
		// drops one occurrence per span, so a term given twice needs two spans carrying it.
		if (match == null) return
		matches.add(match)

		if (remaining.isEmpty()) return
		for (span in match.spans) {
			remaining.remove(span.term)
		}
	}

	@JvmStatic
	fun addAllMatches(remaining: ArrayList<String>, matchList: ArrayList<FieldMatchResult>?, matches: ArrayList<FieldMatchResult>) {
		if (matchList == null) return
		// Groups of two or more are ordered by MatchResultComparator before being added.
		if (matchList.size > 1) {
			ListUtils2.sortList(matchList, MatchResultComparator)
		}

		matchList.forEach {
			addMatch(remaining, it, matches)
		}
	}

}
