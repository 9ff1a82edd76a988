/*
 * Retrofit converter factory that converts request and response bodies for plain Class types with
 * a Simple XML Persister. Strict mode is fixed to true by the constructor and is used only when
 * reading responses.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Deprecated
public final class SimpleXmlConverterFactory extends Converter.Factory {

    public final Serializer serializer;
    public final boolean    strict;

    public SimpleXmlConverterFactory(Persister instance) {
        this.serializer = instance;
        this.strict = true;
    }

    @Override
    @ConverterMarker
    public final Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

            // Returning null tells Retrofit this factory cannot handle parameterized types, so the
            // next factory is tried.
            if ( !(type instanceof Class) ) {
                return null;
            }
            return new SimpleXmlRequestBodyConverter<>((Persister) serializer);
    }


    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {

        if ( !(type instanceof Class) ) {
            return null;
        }
        Class rawType = (Class) type;
        // The fixed strict flag goes to the response converter, which reads the XML into the raw
        // class.
        boolean     strict        = this.strict;
        Persister   serializer  = (Persister) this.serializer;
        return new SimpleXmlResponseBodyConverter<>(rawType, serializer, strict);
    }
}
