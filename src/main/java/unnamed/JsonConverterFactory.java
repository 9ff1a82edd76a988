package unnamed;

import com.google.gson.Gson;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * A converter factory which uses a {@link Gson} to convert request and response bodies.
 */
public final class JsonConverterFactory extends Converter.ConverterFactory {
  /**
   * Create an instance using a default {@link Gson} for conversion.
   */
  public static JsonConverterFactory createDefault() {
    return new JsonConverterFactory(new Gson());
  }


  /**
   * Shared by both converters. Each converter call looks up an adapter for the type it is given.
   */
  public final Gson gson;

  public JsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public Converter<ResponseBody2, ?> responseBodyConverter(Type type, Annotation[] annotations, RestClient retrofit) {
    // The adapter is looked up per call from the declared type alone. The annotations and the
    // client are not consulted.
    TypeAdapter<?> adapter = gson.getAdapter(new TypeToken<>(type));
    return new JsonDecoder<>(gson, adapter);
  }

  @Override
  public Converter<?, RequestBody2> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
      Annotation[] methodAnnotations, RestClient retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(new TypeToken<>(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }
}
