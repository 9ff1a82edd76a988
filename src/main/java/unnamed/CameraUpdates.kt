/*
 * Bundles unrelated static helpers: Maps camera-update builders, a 64-bit hash over byte arrays,
 * and builders of spanned chat-tab text that carries an emoji taken from a theme attribute. The
 * camera builders can first hand the settable factory delegate to CameraUpdateFactory, and they
 * turn RemoteException into the unchecked RuntimeRemoteException. cityHash64 picks a branch by
 * input length and ends most branches in hashCombine; it reads input through readLongLE and
 * readIntLE, and uses weakHashLen32WithSeeds above 64 bytes. Both text helpers get their emoji
 * from getEmojiString, which turns a hex attribute value into one code point. The interface
 * overrides return fixed values.
 */
package unnamed

import android.content.Context
import android.os.RemoteException
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.lanretix.android.cmail.R
import java.nio.ByteBuffer
import java.nio.ByteOrder

object CameraUpdates : ChatStateSource, NabTaskHost {

    /**
     * Optional delegate: when non-null, every newLatLngBounds and newLatLngZoom call passes it to
     * CameraUpdateFactory.zza before building the update. When null, the factory is left as it is.
     */
    @JvmField
    var cameraUpdateFactory: ICameraUpdateFactoryDelegate? = null

    @JvmStatic
    fun newLatLngBounds(latLngBounds: LatLngBounds, padding: Int): CameraUpdate {
        try {
            Preconditions.checkNotNull(latLngBounds, "bounds must not be null")
            // The served factory checks that it is initialized (MapsInitializer installs its
            // delegate); a delegate set here replaces that one.
            cameraUpdateFactory?.let { CameraUpdateFactory.zza(it) }
            // Padding is in pixels and is kept clear on every side of the bounds when the update
            // is applied.
            return CameraUpdateFactory.newLatLngBounds(latLngBounds, padding)
        } catch (exception: RemoteException) {
            // Wraps the checked RemoteException from the Maps service into the unchecked
            // RuntimeRemoteException, so callers need no try/catch.
            throw RuntimeRemoteException(exception)
        }
    }

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate {
        try {
            Preconditions.checkNotNull(latLng, "latLng must not be null")
            // The served factory checks that it is initialized (MapsInitializer installs its
            // delegate); a delegate set here replaces that one.
            cameraUpdateFactory?.let { CameraUpdateFactory.zza(it) }
            return CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        } catch (exception: RemoteException) {
            throw RuntimeRemoteException(exception)
        }
    }

    // 64-bit CityHash-style hash over the whole array, reading little-endian words.
    @JvmStatic
    fun cityHash64(bytes: ByteArray): Long {
        // The whole array is hashed, so length starts as bytes.size. The branches below split it
        // into seven cases: 0, 1-3, 4-7, 8-16, 17-32, 33-64 and over 64 bytes.
        var length = bytes.size
        if (length >= 0 && length <= bytes.size) {
            if (length <= 32) {
                if (length <= 16) {
                    if (length >= 8) {
                        // 8 to 16 bytes use two words that may overlap: the first 8 bytes and the
                        // last 8. For 8 bytes both reads start at 0, and for 12 bytes the tail
                        // starts at 4. mul mixes in the length; for example, 8 bytes add 16 to the
                        // constant.
                        val mul: Long = (length shl 1) + -7286425919675154353L
                        val head: Long = readLongLE(0, bytes) + -7286425919675154353L
                        val tail: Long = readLongLE(length - 8, bytes)
                        return hashCombine(
                            java.lang.Long.rotateRight(tail, 37) * mul + head,
                            (java.lang.Long.rotateRight(head, 25) + tail) * mul,
                            mul
                        )
                    }
                    if (length >= 4) {
                        // 4 to 7 bytes use the first and last 32-bit words, masked to their low 32
                        // bits so a negative int does not sign-extend. For 5 bytes these start at
                        // 0 and 1 and share three bytes; head is shifted left by 3 and has the
                        // length added.
                        val head = ((readIntLE(0, bytes).toLong() and 4294967295L) shl 3) + length
                        val tail = readIntLE(length - 4, bytes).toLong() and 4294967295L
                        val mul = (length shl 1) + -7286425919675154353L
                        return hashCombine(head, tail, mul)
                    } else if (0 < length) {
                        // 1 to 3 bytes use the first, middle and last byte, each masked with 255
                        // so it is read as unsigned. For 3 bytes middle is index 1, and for 1 byte
                        // all three are index 0.
                        val middle: Int = length shr 1
                        val first: Int = bytes[0].toInt()
                        val last: Int = bytes[length - 1].toInt()
                        val mixed =
                            ((first and 255) + ((bytes[middle].toInt() and 255) shl 8)) * -7286425919675154353L xor (length + ((last and 255) shl 2)) * -4348849565147123417L
                        return (mixed xor (mixed ushr 47)) * -7286425919675154353L
                    } else {
                        // An empty array returns the fixed constant without reading any bytes.
                        return -7286425919675154353L
                    }
                } else {
                    // 17 to 32 bytes read four words at 0, 8, length-8 and length-16. For 20 bytes
                    // these are 0, 8, 12 and 4, so the words overlap and every byte is covered.
                    val mul: Long = (length shl 1) + -7286425919675154353L
                    val head: Long = readLongLE(0, bytes) * -5435081209227447693L
                    val second: Long = readLongLE(8, bytes)
                    val tail: Long = readLongLE(length - 8, bytes) * mul
                    val beforeTail: Long = readLongLE(length - 16, bytes) * -7286425919675154353L
                    return hashCombine(
                        java.lang.Long.rotateRight(head + second, 43) + java.lang.Long.rotateRight(
                            tail,
                            30
                        ) + beforeTail,
                        head + tail + java.lang.Long.rotateRight(-7286425919675154353L + second, 18),
                        mul
                    )
                }
            } else if (length <= 64) {
                // 33 to 64 bytes first build front and back as the 17-32 branch does, but head is
                // scaled by a different constant. They then fold in the words at 16, 24, length-32
                // and length-24; for 40 bytes the last two start at 8 and 16.
                val mul: Long = (length shl 1) + -7286425919675154353L
                val head: Long = readLongLE(0, bytes) * -7286425919675154353L
                val second: Long = readLongLE(8, bytes)
                val tail: Long = readLongLE(length - 8, bytes) * mul
                val beforeTail: Long = readLongLE(length - 16, bytes) * -7286425919675154353L
                val front: Long =
                    java.lang.Long.rotateRight(head + second, 43) + java.lang.Long.rotateRight(
                        tail,
                        30
                    ) + beforeTail
                val back: Long = hashCombine(
                    front,
                    head + tail + java.lang.Long.rotateRight(-7286425919675154353L + second, 18),
                    mul
                )
                val third: Long = readLongLE(16, bytes) * mul
                val fourth: Long = readLongLE(24, bytes)
                val frontMixed: Long = (readLongLE(length - 32, bytes) + front) * mul
                val backMixed: Long =
                    (readLongLE(length - 24, bytes) + back) * mul
                return hashCombine(
                    java.lang.Long.rotateRight(
                        frontMixed,
                        30
                    ) + java.lang.Long.rotateRight(third + fourth, 43) + backMixed,
                    java.lang.Long.rotateRight(fourth + head, 18) + third + frontMixed,
                    mul
                )
            } else {
                // pair and pair2 receive the two outputs of weakHashLen32WithSeeds. Together with
                // x, y and z, they carry state from one 64-byte round to the next.
                val pair = longArrayOf(0L, 0L)
                val pair2 = longArrayOf(0L, 0L)
                var x = readLongLE(0, bytes) + 95310865018149119L
                // Working from length-1 leaves the last block of an exact multiple of 64 for the
                // final round. For 128 bytes: blockEnd is 64 and remainder 63, so the loop runs
                // once over bytes 0..63, lastBlockEnd is 127 and lastBlockStart is 64. For 65
                // bytes: blockEnd is 64, remainder is 0, and the final round covers bytes 1..64.
                length--
                val blockEnd = length / 64 shl 6
                val remainder = length and 63
                val lastBlockEnd = blockEnd + remainder
                val lastBlockStart = lastBlockEnd - 63
                var y = 2480279821605975764L
                var z = 1390051526045402406L
                var offset = 0
                // Each pass consumes the 64-byte block at offset and exits through the return
                // inside once offset reaches blockEnd. blockEnd is at least 64 here and a multiple
                // of 64, so that point is reached.
                while (true) {
                    val xSum = x + y + pair[0]
                    val rotatedX =
                        java.lang.Long.rotateRight(readLongLE(offset + 8, bytes) + xSum, 37) * -5435081209227447693L
                    val ySum = y + pair[1]
                    val rotatedY =
                        java.lang.Long.rotateRight(readLongLE(offset + 48, bytes) + ySum, 42) * -5435081209227447693L
                    val mixedX = rotatedX xor pair2[1]
                    val pairFirst = pair[0]
                    y = readLongLE(offset + 40, bytes) + pairFirst + rotatedY
                    x = java.lang.Long.rotateRight(z + pair2[0], 33) * -5435081209227447693L
                    // mixedX and y were computed from the old pair values before this call
                    // overwrites pair. The second call updates pair2 from the block's upper 32
                    // bytes, using the old pair2[1].
                    weakHashLen32WithSeeds(
                        bytes,
                        offset,
                        pair[1] * -5435081209227447693L,
                        mixedX + pair2[0],
                        pair
                    )
                    weakHashLen32WithSeeds(
                        bytes,
                        offset + 32,
                        x + pair2[1],
                        readLongLE(offset + 16, bytes) + y,
                        pair2
                    )
                    offset += 64
                    if (offset == blockEnd) {
                        // Final round over the last 64 bytes of the input.
                        val mul = -5435081209227447693L + ((mixedX and 0xffL) shl 1)
                        // The remainder (0..63) is folded into pair2[0], and then the two first
                        // slots are added into each other in this order before the last block is
                        // read.
                        pair2[0] += remainder.toLong()
                        pair[0] += pair2[0]
                        pair2[0] += pair[0]
                        val lastX = x + y + pair[0]
                        val lastRotatedX =
                            java.lang.Long.rotateRight(readLongLE(lastBlockEnd - 55, bytes) + lastX, 37) * mul
                        val lastY = y + pair[1]
                        val lastRotatedY =
                            java.lang.Long.rotateRight(readLongLE(lastBlockEnd - 15, bytes) + lastY, 42) * mul
                        // Multiplication binds tighter than xor, so only the product pair2[1] * 9
                        // is xored in.
                        val finalX = lastRotatedX xor pair2[1] * 9L
                        val pairFirstScaled = pair[0] * 9L
                        val finalY = readLongLE(lastBlockEnd - 23, bytes) + pairFirstScaled + lastRotatedY
                        val finalZ = java.lang.Long.rotateRight(mixedX + pair2[0], 33) * mul
                        weakHashLen32WithSeeds(
                            bytes,
                            lastBlockStart,
                            pair[1] * mul,
                            finalX + pair2[0],
                            pair
                        )
                        weakHashLen32WithSeeds(
                            bytes,
                            lastBlockEnd - 31,
                            finalZ + pair2[1],
                            readLongLE(lastBlockEnd - 47, bytes) + finalY,
                            pair2
                        )
                        return hashCombine(
                            ((finalY ushr 47) xor finalY) * -4348849565147123417L + hashCombine(
                                pair[0],
                                pair2[0],
                                mul
                            ) + finalX,
                            hashCombine(pair[1], pair2[1], mul) + finalZ,
                            mul
                        )
                    }
                    // This round's mixedX is carried into the next round as z; the final round
                    // uses mixedX directly instead.
                    z = mixedX
                }
            }
        } else {
            throw IndexOutOfBoundsException("Out of bound index with offput: 0 and length: " + length)
        }
    }

    @JvmStatic
    fun hashCombine(first: Long, second: Long, multiplier: Long): Long {
        // Folds two words into one with multiply and xor-shift steps; ushr 47 spreads the high
        // bits downward. Long arithmetic wraps modulo 2^64 on overflow.
        val mixed = (first xor second) * multiplier
        val mixedAgain = (mixed xor (mixed ushr 47) xor second) * multiplier
        return (mixedAgain xor (mixedAgain ushr 47)) * multiplier
    }

    @JvmStatic
    fun readIntLE(index: Int, bytes: ByteArray): Int {
        // Puts the byte at the lowest index into the least significant position. Each byte is
        // masked with 255 so its sign does not spread into higher bits; it throws
        // ArrayIndexOutOfBoundsException if fewer than four bytes remain.
        return (bytes[index].toInt() and 255) or ((bytes[index + 1].toInt() and 255) shl 8) or ((bytes[index + 2].toInt() and 255) shl 16) or ((bytes[index + 3].toInt() and 255) shl 24)
    }

    // Mixes 32 bytes starting at offset with two seeds and writes the pair into out.
    @JvmStatic
    fun weakHashLen32WithSeeds(
        bytes: ByteArray,
        offset: Int,
        seedA: Long,
        seedB: Long,
        out: LongArray
    ) {
        val word0 = readLongLE(offset, bytes)
        val word1 = readLongLE(offset + 8, bytes)
        val word2 = readLongLE(offset + 16, bytes)
        val word3 = readLongLE(offset + 24, bytes)
        // out is overwritten, not accumulated, so callers pass the array they want replaced. word3
        // feeds both outputs, and the rotate by 21 mixes both seeds into out[1].
        val seeded = seedA + word0
        val rotateRight: Long = java.lang.Long.rotateRight(seeded + seedB + word3, 21)
        val mixed = word1 + seeded + word2
        out[0] = mixed + word3
        out[1] = java.lang.Long.rotateRight(mixed, 44) + rotateRight + seeded
    }

    @JvmStatic
    fun readLongLE(index: Int, bytes: ByteArray): Long {
        // wrap sets the position to index and the limit to index+8, so getLong reads exactly those
        // 8 bytes; it throws IndexOutOfBoundsException if fewer remain. The order must be set
        // before reading, because a new buffer is big-endian.
        val wrap = ByteBuffer.wrap(bytes, index, 8)
        wrap.order(ByteOrder.LITTLE_ENDIAN)
        return wrap.long
    }

    @JvmStatic
    fun getEmojiString(emojiAttribute: Int): String? {
        val spannableBuilder = AttributeManager.INSTANCE.getStringAttribute(emojiAttribute)
        if (spannableBuilder != null) {
            if (spannableBuilder.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                // The value is parsed as a hexadecimal code point. "263A" gives one char, while a
                // value above FFFF such as "1F600" gives a surrogate pair of two chars. A non-hex
                // value throws NumberFormatException.
                stringBuilder.appendCodePoint(spannableBuilder.toInt(16))
                return stringBuilder.toString()
            }
        }
        // A missing or empty value gives null, which both callers treat as no emoji.
        return null
    }

    @JvmStatic
    fun createUnreadEmojiSpan(context: Context): SpannableStringBuilder? {
        val emojiString =
            getEmojiString(R.attr.chatListTabUnreadMessagesEmoji)
        if (emojiString == null) return null
        // length counts chars, so an emoji stored as a surrogate pair gets a span over both chars.
        val length = emojiString.length
        val spannableStringBuilder = SpannableStringBuilder(emojiString)
        // The whole emoji takes the color resource resolved from the attribute.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    AttributeManager.INSTANCE.getResourceId(R.attr.chatListTabNameTextColorSelected)
                )
            ), 0, length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.toInt()
        )
        return spannableStringBuilder
    }

    @JvmStatic
    fun createSpannedTitle(
        context: Context,
        space: String,
        title: String,
        @AttrRes emojiAttribute: Int,
        @AttrRes sizeAttribute: Int?,
        @AttrRes colorAttribute: Int?
    ): CharSequence {
        // With no emoji, the title is returned unchanged and without the space.
        val emojiString =
            getEmojiString(emojiAttribute) ?: return title
        val spannableBuilder = StringBuilder(title)
        spannableBuilder.append(space)
        // length marks where the emoji starts, after title and space, so both spans cover only the
        // emoji. For "Chats" and " ", the span runs from 6 to 7 for a one-char emoji, or to 8 for
        // a surrogate pair.
        val length = spannableBuilder.length
        spannableBuilder.append(emojiString)
        val spannableStringBuilder = SpannableStringBuilder(spannableBuilder.toString())
        // A null size attribute leaves the emoji at the surrounding text size. Otherwise the
        // attribute resolves to a dimension resource, whose pixel size is applied absolutely.
        sizeAttribute?.let { sizeAttribute ->
            spannableStringBuilder.setSpan(
                AbsoluteSizeSpan(
                    context.resources.getDimensionPixelSize(
                        AttributeManager.INSTANCE.getResourceId(
                            sizeAttribute
                        )
                    )
                ), length, spannableBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.toInt()
            )
        }
        // A null color attribute leaves the emoji in the inherited text color.
        colorAttribute?.let { colorAttribute ->
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        AttributeManager.INSTANCE.getResourceId(colorAttribute)
                    )
                ),
                length,
                spannableBuilder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.toInt()
            )
        }
        return spannableStringBuilder
    }

    /**
     * This object takes no part in announcements: the state is always 0, announcements are
     * ignored and there is no announcement view.
     */
    override fun getState(): Int {
        return 0
    }

    override fun onMessageAdded(params: AnnouncementParams) {
    }

    override fun onMessageRemoved(params: AnnouncementParams) {
    }

    override fun getLiveData(): AnnouncementView? {
        return null
    }
}
