/*
 * Small static helpers used across the app: index letters from Unicode decomposition, null checks,
 * collecting the keys of enabled boolean settings, a quick guess at whether buffered bytes are
 * text, and integer bit mixing.
 */
package unnamed

import com.lanretix.android.cmail.settings.SettingsManager
import java.io.EOFException
import java.text.Normalizer
import okio.Buffer

object CommonUtils : NabTaskHost {
    /**
     * The index letter of a name's first character: accents and other marks are dropped, so É
     * files under E and が under か. Characters without a decomposition are returned as they are.
     */
    @JvmStatic
    fun toIndexLetter(letter: Char): Char {
        val decomposed = Normalizer.normalize(letter.toString(), Normalizer.Form.NFD)
        return if (decomposed.isEmpty()) letter else decomposed[0]
    }

    @JvmStatic
    @JvmOverloads
    fun requireNonNull(o: Any?, message: String = "Argument must not be null") {
        if (o == null) throw NullPointerException(message)
    }

    @JvmStatic
    fun getEnabledSettingKeys(): HashSet<String> {
        val enabledKeys = HashSet<String>()
        // The value of each key is cast to Boolean, so a non-Boolean setting throws. Because the
        // keys go into a HashSet, duplicate keys appear once.
        for (settingKey in FileTransferHelper.settingKeys) {
            if ((SettingsManager.getInstance() as AppSettingsManager).getSettingValueOrDefault(settingKey) as Boolean) {
                enabledKeys.add(settingKey.key)
            }
        }
        return enabledKeys
    }

    @JvmStatic
    fun Buffer.isProbablyUtf8(): Boolean {
        try {
            // The bytes are copied into a separate buffer, so the caller's buffer is not consumed.
            val prefix = Buffer()
            val byteCount = size.coerceAtMost(64)
            copyTo(prefix, 0, byteCount)
            // At most 16 code points are read. Since each code point takes 4 bytes at most, 16 of
            // them fit in the 64-byte prefix, and the cut never splits a code point the loop
            // reaches.
            for (i in 0 until 16) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                // Tabs and newlines count as text, but any other control character marks the data
                // as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            return false
        }
    }

    @JvmStatic
    fun murmurMix(k: Int): Int {
        // Each multiplication wraps on Int overflow; the rotate moves the top 15 bits to the
        // bottom.
        var k = k
        k *= -862048943
        k = Integer.rotateLeft(k, 15)
        k *= 461845907
        return k
    }
}
