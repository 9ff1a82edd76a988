package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts a value of type {@code F} to a value of type {@code T}.
 */
public
interface Converter<F, T> {
    /**
     * May return null for a value that has no result.
     */
    @Nullable T convert(F value) throws IOException;

    /**
     * Creates {@link Converter} instances based on a type and annotations; returns {@code null} by default.
     */
    abstract class ConverterFactory {

        @Nullable public Converter<?, RequestBody2> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] annotations1, ConverterContext converterContext) {
            return null;
        }

        @Nullable public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, ConverterContext converterContext) {
            return null;
        }

    }

}
