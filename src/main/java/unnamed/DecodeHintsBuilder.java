/*
 * Builds a CodeDecoder around a CodeReader whose hints merge, in order, the caller's base hints,
 * this object's hints map, then its formats and character set; a later entry overwrites an earlier
 * one with the same key.
 */
package unnamed;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public final class DecodeHintsBuilder implements CodeDecoderFactory {
    public String characterSet;
    public Map<DecodeHint, ?> hints;
    public Collection<CodeFormat> formats;

    @Override
    public final CodeDecoder createDecoder(HashMap baseHints) {
        EnumMap<DecodeHint, Object> decodingHints = new EnumMap<>(DecodeHint.class);
        decodingHints.putAll(baseHints);

        // Each null field is skipped, leaving any earlier value for that key in place.
        if (hints != null) {
            decodingHints.putAll(hints);
        }

        if (formats != null) {
            decodingHints.put(DecodeHint.POSSIBLE_FORMATS, formats);
        }

        if (characterSet != null) {
            decodingHints.put(DecodeHint.CHARACTER_SET, characterSet);
        }

        CodeReader decoder = new CodeReader();
        decoder.setHints(decodingHints);

        return new CodeDecoder(decoder);
    }
}
