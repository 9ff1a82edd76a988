/*
 * Retrofit converter factory that hands each conversion to one of two delegate factories,
 * depending on which marker annotation comes first on the parameter or method. Request and
 * response lookups follow the same rule: a RuntimeAnnotation selects the first delegate and a
 * Marker3 selects the second, whichever direction is being converted.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class AnnotationSwitchingConverterFactory extends Converter.Factory {

    /**
     * Chosen whenever a RuntimeAnnotation is found, for response bodies as well as request bodies.
     */
    public final Converter.Factory requestConverterFactory;
    /**
     * Chosen whenever a Marker3 is found, for request bodies as well as response bodies.
     */
    public final Converter.Factory responseConverterFactory;

    public AnnotationSwitchingConverterFactory(
        Converter.Factory primaryFactory, Converter.Factory secondaryFactory) {
        this.requestConverterFactory = primaryFactory;
        this.responseConverterFactory = secondaryFactory;
    }
    @Override
    public final Converter<?, RequestBody> requestBodyConverter(
        Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit client) {
        // The first matching annotation wins, so when both markers are present their order in the
        // array decides.
        for (Annotation annotation : annotations) {
            if (annotation instanceof RuntimeAnnotation) {
                return requestConverterFactory.requestBodyConverter(
                    type, annotations, methodAnnotations, client);
            } else if (annotation instanceof Marker3) {
                return responseConverterFactory.requestBodyConverter(
                    type, annotations, methodAnnotations, client);
            }
        }
        // Null tells Retrofit that this factory cannot handle the type, so Retrofit moves on to
        // the next registered factory.
        return null;
    }


    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                Retrofit client) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof RuntimeAnnotation) {
                return requestConverterFactory.responseBodyConverter(type, annotations, client);
            } else if (annotation instanceof Marker3) {
                return responseConverterFactory.responseBodyConverter(type, annotations, client);
            }
        }
        // Same rule as for request bodies: no marker annotation gives null.
        return null;
    }
}
