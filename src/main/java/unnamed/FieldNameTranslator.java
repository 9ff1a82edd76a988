package unnamed;

import java.lang.reflect.Field;

/**
 * Chooses the serialized name of a field.
 */
public interface FieldNameTranslator {

    /**
     * @param f field information.
     * @return serialized name of the field
     */
    String translateName(Field f);
}
