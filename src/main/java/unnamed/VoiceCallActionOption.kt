/*
 * Holds one voice call option; equality and hashing use only the call type and line identity, so
 * options that differ just in isEnabled are equal and hash alike.
 */
package unnamed

class VoiceCallActionOption(val lineIdentity: String?, val voiceCallType: Int, val isEnabled: Boolean) {
      override fun equals(other: Any?): Boolean {
         if (other is VoiceCallActionOption) {
            return if (other.voiceCallType != voiceCallType) {
               false
            } else {
               lineIdentity == other.lineIdentity
            }
         }
         return false
      }

      override fun hashCode(): Int {
         // With voiceCallType 2 and a null lineIdentity, the hash is 31 * 2 + 0 = 62.
         val result = 31 * voiceCallType + if (lineIdentity != null) lineIdentity.hashCode() else 0
         return result
      }

      override fun toString(): String {
         val sb = StringBuilder("VoiceCallActionOption: {voiceCallType=")
            .append(voiceCallType)
            .append(", lineIdentity=")
            .append(lineIdentity)
            .append(", isEnabled=")
            .append(isEnabled)
            .append("}")
         return sb.toString()
      }
   }
