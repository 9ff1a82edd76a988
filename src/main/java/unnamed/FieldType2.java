/*
 * Each constant carries the default value for its field type; ENUM and MESSAGE carry none and
 * store null.
 */
package unnamed;

import java.io.Serializable;

/**
 * All supported field types.
 */
public enum FieldType2 {
    INT(0),
    LONG(0L),
    FLOAT(0.0f),
    DOUBLE(0.0),
    BOOLEAN(false),
    STRING(""),
    BYTE_STRING(ByteString2.EMPTY),
    ENUM(null),
    MESSAGE(null);

    public final Object defaultValue;

    FieldType2(Serializable defaultValue) {
        this.defaultValue = defaultValue;
    }
}
