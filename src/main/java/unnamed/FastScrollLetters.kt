package unnamed

import android.util.SparseArray

/**
 * Index letters of the contacts fast scroller for kana: each hiragana or katakana letter (voiced,
 * semi-voiced and small forms included) maps to the hiragana that heads its row of the syllabary
 * (あ か さ た な は ま や ら わ). Keys are code points.
 */
object FastScrollLetters {

    private val ROWS = arrayOf(
        "あいうえおぁぃぅぇぉゔ",
        "かきくけこがぎぐげごゕゖ",
        "さしすせそざじずぜぞ",
        "たちつてとだぢづでどっ",
        "なにぬねの",
        "はひふへほばびぶべぼぱぴぷぺぽ",
        "まみむめも",
        "やゆよゃゅょ",
        "らりるれろ",
        "わをんゎゐゑ"
    )

    // Katakana letters sit this far above their hiragana in Unicode.
    private const val KATAKANA_OFFSET = 0x60

    @JvmField
    val letters: SparseArray<Char> = SparseArray<Char>().apply {
        for (row in ROWS) {
            val head = row[0]
            for (kana in row) {
                put(kana.code, head)
                put(kana.code + KATAKANA_OFFSET, head)
            }
        }
    }
}
