/*
 * Normalizes text for matching in one of three modes chosen by an int. Mode 0 lower-cases with the
 * app locale, then maps each character on its own: katakana to hiragana, full-width ASCII to
 * ASCII, and half-width forms to standard ones. Mode 1 only applies NFKC. Mode 2 lower-cases,
 * strips combining marks after decomposition, applies NFKC and folds katakana. Any other type is
 * reported as an assertion failure, and the text comes back unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.locale.LocaleManager;

import java.text.Normalizer;

public final class TextNormalizer {

    /**
     * U+30A1 to U+30F6 are the katakana letters and U+30FD to U+30FE the katakana iteration marks.
     * Each one has a hiragana counterpart exactly 0x60 lower.
     */
    public static boolean isKatakana(char chr) {
        return (chr >= '\u30A1' && chr <= '\u30F6') || (chr >= '\u30FD' && chr <= '\u30FE');
    }

    @NonNull
    public static String normalize(int type, @NonNull String text) {
        switch (type) {
            case 0: {
                String lowerCaseText = text.toLowerCase(((LocaleManagerImpl) LocaleManager.getInstance()).getLocale());
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < lowerCaseText.length(); i++) {
                    char currentChar = lowerCaseText.charAt(i);

                    if (isKatakana(currentChar)) {
                        // '`' is 0x60, the distance between the katakana and hiragana blocks, so
                        // U+30A2 (ア) becomes U+3042 (あ).
                        currentChar -= '`';
                    } else if (currentChar >= '\uFF65' && currentChar <= '\uFF9F') {
                        // half-width katakana
                        String charString = String.valueOf(currentChar);
                        // NFKD maps a half-width katakana to its full-width form, for example
                        // U+FF71 to U+30A2. charAt(0) then takes that mapped character.
                        if (!Normalizer.isNormalized(charString, Normalizer.Form.NFKD)) {
                            charString = Normalizer.normalize(charString, Normalizer.Form.NFKD);
                        }

                        currentChar = charString.charAt(0);
                        // Only katakana letters and iteration marks are shifted. The long-vowel
                        // mark U+FF70, which maps to U+30FC, and the middle dot U+FF65, which maps
                        // to U+30FB, fail isKatakana and are kept as mapped.
                        if ((currentChar < '\u3041' || currentChar > '\u309F') && isKatakana(currentChar)) {
                            currentChar -= '`';
                        }
                    } else if (currentChar >= '\uFF01' && currentChar <= '\uFF5E') {
                        // 65248 is 0xFEE0, the offset from full-width U+FF01 to U+FF5E down to
                        // ASCII U+0021 to U+007E. For example, U+FF11 (１) becomes '1'.
                        currentChar = (char) (currentChar - 65248);
                    } else if (currentChar >= '\uFF5F' && currentChar <= '\uFF64') {
                        // NFKD maps this small block to standard forms, for example the half-width
                        // ideographic full stop U+FF61 to U+3002.
                        String charString = String.valueOf(currentChar);
                        if (!Normalizer.isNormalized(charString, Normalizer.Form.NFKD)) {
                            charString = Normalizer.normalize(charString, Normalizer.Form.NFKD);
                        }

                        currentChar = charString.charAt(0);
                    }

                    sb.append(currentChar);
                }
                return sb.toString();
            }
            case 1: {
                // The isNormalized check skips building a new string when the text is already in
                // NFKC.
                if (!Normalizer.isNormalized(text, Normalizer.Form.NFKC)) {
                    text = Normalizer.normalize(text, Normalizer.Form.NFKC);
                }
                return text;
            }
            case 2: {
                String lowerCaseText2 = text.toLowerCase(((LocaleManagerImpl) LocaleManager.getInstance()).getLocale());
                if (!Normalizer.isNormalized(lowerCaseText2, Normalizer.Form.NFD)) {
                    // Decompose first so that combining marks become separate chars, then strip
                    // them whether or not the text was already in NFD.
                    lowerCaseText2 = Normalizer.normalize(lowerCaseText2, Normalizer.Form.NFD);
                }
                // For example, a lower-cased 'É' decomposes into 'e' plus U+0301, and this strips
                // the mark, leaving 'e'. Likewise ガ becomes カ plus U+3099 and loses its voicing
                // mark, so mode 2 finally returns か.
                lowerCaseText2 = lowerCaseText2.replaceAll("\\p{M}", "");
                // NFKC folds compatibility forms such as full-width digits. Marks were already
                // removed, so no accented letters are rebuilt.
                if (!Normalizer.isNormalized(lowerCaseText2, Normalizer.Form.NFKC)) {
                    lowerCaseText2 = Normalizer.normalize(lowerCaseText2, Normalizer.Form.NFKC);
                }
                StringBuilder resultStringBuilder = new StringBuilder();

                for (int i = 0; i < lowerCaseText2.length(); i++) {
                    char character = lowerCaseText2.charAt(i);
                    if (isKatakana(character)) {
                        character = (char) (character - '`');
                    }
                    resultStringBuilder.append(character);
                }
                return resultStringBuilder.toString();
            }
            default: {
                // An unknown type, for example 3, is reported rather than thrown, and the input
                // comes back as it is.
                UiLog.reportAssertException(new IllegalStateException(StringFormatter.format(type, "illegal normalization type: ")));
                return text;
            }
        }
    }
}
