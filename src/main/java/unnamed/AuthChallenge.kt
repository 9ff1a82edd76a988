/*
 * Represents an authentication challenge as a scheme plus parameters, copied into an unmodifiable
 * insertion-ordered map whose keys are lowercased in the US locale; equality and hashing combine
 * the exact scheme with that normalized map, so the case of parameter names never matters.
 */
package unnamed

import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale

class AuthChallenge(val scheme: String, authParams: Map<String, String>) {
      @Suppress("UNCHECKED_CAST")
      val authParams: Map<String, String> = Collections.unmodifiableMap(LinkedHashMap<String?, String>().apply {
         for (entry in authParams.entries) {
            // keys coming from Java callers may be null and are kept as null
            val key: String? = entry.key
            // Keys that are equal after lowercasing collapse to one entry, and the later value
            // wins.
            put(key?.lowercase(Locale.US), entry.value)
         }
      }) as Map<String, String>

      override fun equals(other: Any?): Boolean {
         if (other is AuthChallenge) {
            if (other.scheme == scheme && other.authParams == authParams) {
               return true
            }
         }
         return false
      }

      override fun hashCode(): Int {
         return authParams.hashCode() + HashHelper.hashCombine(899, 31, scheme)
      }

      override fun toString(): String {
         return "$scheme authParams=$authParams"
      }
   }
