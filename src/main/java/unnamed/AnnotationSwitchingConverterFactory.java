package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Picks one of two converter factories per call by scanning the parameter's annotations; the first
 * RuntimeAnnotation or Marker3 found decides, so annotation order matters when both are present.
 */
public final class AnnotationSwitchingConverterFactory extends BodyConverter.ConverterFactory {

    public final BodyConverter.ConverterFactory requestConverterFactory;
    public final BodyConverter.ConverterFactory responseConverterFactory;

    public AnnotationSwitchingConverterFactory(
        PrimaryConverterFactory primaryFactory, SecondaryConverterFactory secondaryFactory) {
        this.requestConverterFactory = primaryFactory;
        this.responseConverterFactory = secondaryFactory;
    }
    @Override
    public final BodyConverter<?, RequestPayload> responseBodyConverter(
        Type type, Annotation[] annotations, Annotation[] methodAnnotations, ApiClient client) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof RuntimeAnnotation) {
                // RuntimeAnnotation routes to the primary factory, Marker3 to the secondary one.
                return requestConverterFactory.responseBodyConverter(
                    type, annotations, methodAnnotations, client);
            } else if (annotation instanceof Marker3) {
                return responseConverterFactory.responseBodyConverter(
                    type, annotations, methodAnnotations, client);
            }
        }
        // Null when neither marker annotation is present, including for an empty array.
        return null;
    }


    @Override
    public final BodyConverter<ResponsePayload, ?> requestBodyConverter(Type type, Annotation[] annotations,
                                                ApiClient client) {
        for (Annotation annotation : annotations) {
            if (annotation instanceof RuntimeAnnotation) {
                return requestConverterFactory.requestBodyConverter(type, annotations, client);
            } else if (annotation instanceof Marker3) {
                return responseConverterFactory.requestBodyConverter(type, annotations, client);
            }
        }
        // Same rule as for response bodies: no marker annotation gives null.
        return null;
    }
}
