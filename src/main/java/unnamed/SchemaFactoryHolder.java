/*
 * Builds a composite info factory from a generated-code factory and a descriptor-based factory
 * that is located by reflection.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class SchemaFactoryHolder {
    public static final FallbackInfoFactory fallbackFactory = new FallbackInfoFactory();
    public final InfoFactory factory;

    public SchemaFactoryHolder() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        InfoFactory descriptorFactory;
        try {
            // If protobuf's DescriptorMessageInfoFactory class or its getInstance method cannot be
            // reached, or the call throws, the shared fallbackFactory takes its place and
            // construction continues.
            descriptorFactory = (InfoFactory) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
        } catch (Exception e) {
            descriptorFactory = fallbackFactory;
        }
        InfoFactory[] factories = {GeneratedInfoFactory.instance, descriptorFactory};
        CompositeInfoFactory compositeFactory = new CompositeInfoFactory();
        compositeFactory.factories = factories;
        Charset charset = Encoding.charset;
        this.factory = compositeFactory;
    }
}
