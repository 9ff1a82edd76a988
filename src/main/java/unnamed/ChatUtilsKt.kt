/*
 * Maps chat type codes to a URI string form and to a validity result.
 */
package unnamed

import com.dortatra.wcl.URI

fun URI.toChatUriString(chatType: Int): String {
    // Types 0, 3, 4 and 6 use form 2; every other type uses form 1.
    return if (chatType == 0 || chatType == 6 || chatType == 3 || chatType == 4) {
        this.toString(2)
    } else {
        this.toString(1)
    }
}

/**
 * Only 3, 4 and 6 are valid; 1 is rejected silently, while every other value is reported as an
 * assertion before returning false.
 */
fun Int.isValidChatType(): Boolean = when (this) {
    0, 2, 5 -> {
        UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(this, "Invalid chat type, type=")))
        false
    }
    1 -> {
        false
    }
    3, 4, 6 -> {
        true
    }
    else -> {
        UiLog.reportAssertException(IllegalArgumentException(StringFormatter.format(this, "Invalid chat type, type=")))
        false
    }
}
